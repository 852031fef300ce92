package app.highlight;

import android.view.View;
import android.widget.TextView;

/** Binds the text view's highlights again each time the view is attached to a window. */
public final class HighlightAttachListener implements View.OnAttachStateChangeListener {
    public final TextView textView;

    public HighlightAttachListener(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        for (TextHighlight highlight : HighlightUtils.getHighlights(textView)) {
            highlight.bindView(new HighlightUtils.Params(textView, highlight.getBounds()));
        }
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // Nothing to release: the highlights hold no state of their own between attaches.
    }
}
