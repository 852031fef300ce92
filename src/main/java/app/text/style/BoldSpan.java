package app.text.style;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

/**
 * The bold style of the rich-text editor. A class of its own, so that the editor can find, toggle
 * and save its bold spans apart from other StyleSpans in the text.
 */
public class BoldSpan extends StyleSpan {
    public BoldSpan() {
        super(Typeface.BOLD);
    }
}
