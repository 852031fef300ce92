package app.text.style;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

/**
 * The italic style of the rich-text editor. A class of its own, so that the editor can find,
 * toggle and save its italic spans apart from other StyleSpans in the text.
 */
public class ItalicSpan extends StyleSpan {
    public ItalicSpan() {
        super(Typeface.ITALIC);
    }
}
