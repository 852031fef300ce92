/*
 * Before each draw, turns a pending show request on an enabled helper into one delayed run of
 * restoreRunnable.
 */
package app.dialog4;

import android.view.ViewTreeObserver;

public class TextSelectPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final TextSelectionHelper helper;

    public TextSelectPreDrawListener(TextSelectionHelper textSelectionHelper) {
        this.helper = textSelectionHelper;
    }

    @Override
    public boolean onPreDraw() {
        TextSelectionHelper textSelectionHelper = this.helper;
        if (textSelectionHelper.pendingShow && textSelectionHelper.enabled) {
            textSelectionHelper.pendingShow = false;
            // Removing first means repeated requests restart the 100 ms delay instead of queuing
            // several runs. Returning true lets the draw go ahead.
            textSelectionHelper.textView.removeCallbacks(textSelectionHelper.restoreRunnable);
            textSelectionHelper.textView.postDelayed(textSelectionHelper.restoreRunnable, 100);
        }
        return true;
    }
}
