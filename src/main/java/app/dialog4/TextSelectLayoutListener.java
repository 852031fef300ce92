/*
 * On every global layout of the view tree, asks its TextSelectionHelper to tryClear, but only
 * while the helper's enabled flag is set.
 */
package app.dialog4;

import android.view.ViewTreeObserver;

public class TextSelectLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TextSelectionHelper helper;

    public TextSelectLayoutListener(TextSelectionHelper textSelectionHelper) {
        this.helper = textSelectionHelper;
    }

    @Override
    public void onGlobalLayout() {
        TextSelectionHelper textSelectionHelper = this.helper;
        if (textSelectionHelper.enabled) {
            textSelectionHelper.tryClear();
        }
    }
}
