package app.highlight;

import android.graphics.Rect;

/**
 * A span that highlights part of a text view's text and needs the view it is shown in: it is bound
 * to that view with its own bounds.
 */
public interface TextHighlight {
    Rect getBounds();

    void bindView(HighlightUtils.Params params);
}
