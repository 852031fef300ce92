/*
 * Ties a TextSelectionHelper's view-tree listeners to the attached lifetime of its text view. The
 * scroll listener is registered on attach. On detach, all three listeners are removed and the
 * selection state is torn down.
 */
package app.dialog4;

import android.view.View;

public class TextSelectAttachListener implements View.OnAttachStateChangeListener {
    public final TextSelectionHelper helper;

    public TextSelectAttachListener(TextSelectionHelper textSelectionHelper) {
        this.helper = textSelectionHelper;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        this.helper.textView.getViewTreeObserver().addOnScrollChangedListener(this.helper.scrollListener);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // showIfNeeded runs before the listeners are removed, while the helper's state is still
        // intact.
        this.helper.showIfNeeded();
        TextSelectionHelper textSelectionHelper = this.helper;
        textSelectionHelper.textView.getViewTreeObserver().removeOnScrollChangedListener(textSelectionHelper.scrollListener);
        TextSelectionHelper textSelectionHelper2 = this.helper;
        textSelectionHelper2.textView.getViewTreeObserver().removeOnPreDrawListener(textSelectionHelper2.preDrawListener);
        TextSelectionHelper textSelectionHelper3 = this.helper;
        textSelectionHelper3.textView.getViewTreeObserver().removeOnGlobalLayoutListener(textSelectionHelper3.layoutListener);
        TextSelectionHelper textSelectionHelper4 = this.helper;
        textSelectionHelper4.clearHighlight();
        textSelectionHelper4.hide();
        // The handles and menu controller are dropped. TextSelectLongClickListener recreates each
        // one when it finds it null on the next long press.
        textSelectionHelper4.startHandle = null;
        textSelectionHelper4.endHandle = null;
        textSelectionHelper4.menuController = null;
    }
}
