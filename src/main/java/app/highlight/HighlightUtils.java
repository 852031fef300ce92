package app.highlight;

import android.graphics.Rect;
import android.text.Spanned;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class HighlightUtils {
    private HighlightUtils() {
    }

    /** What a highlight is bound to: the text view and the highlight's bounds in it. */
    public static final class Params {
        public final TextView view;
        public final Rect bounds;

        public Params(TextView view, Rect bounds) {
            this.view = view;
            this.bounds = bounds;
        }
    }

    /** The highlight spans of the view's text, in text order; empty for unstyled text. */
    public static List<TextHighlight> getHighlights(TextView textView) {
        CharSequence text = textView.getText();
        if (!(text instanceof Spanned)) {
            return new ArrayList<>();
        }
        return Arrays.asList(((Spanned) text).getSpans(0, text.length(), TextHighlight.class));
    }
}
