/*
 * Starts a text selection on a long press. It finds the character under the last touch point that
 * TextSelectTouchListener stored in the helper, then selects from there, or the whole text when
 * showOnTop is set. It then places both handles and records the helper as the current one in
 * ImagesGlobals. The shared initialized flag in ImagesGlobals lets a press act only while the flag
 * is unset. The method returns true, so the long click counts as consumed.
 */
package app.dialog4;

import android.text.Layout;
import android.text.Spannable;
import android.view.View;


import app.callbacks6.CallbackDispatcher;

import java.util.Objects;

public final class TextSelectLongClickListener implements View.OnLongClickListener {
    public final TextSelectionHelper helper;

    public TextSelectLongClickListener(TextSelectionHelper textSelectionHelper) {
        this.helper = textSelectionHelper;
    }

    @Override
    public final boolean onLongClick(View view) {
        TextSelectionHelper textSelectionHelper = this.helper;
        Objects.requireNonNull(textSelectionHelper);
        // The flag is set before any work, so a second long press while it is still set does
        // nothing.
        if (!ImagesGlobals.INSTANCE.getInitialized()) {
            ImagesGlobals.INSTANCE.setInitialized(true);
            int touchX = textSelectionHelper.touchSlop;
            int touchY = textSelectionHelper.scrollOffset;
            // The menu controller, like the handles below, is created lazily and reused until the
            // attach listener nulls it.
            if (textSelectionHelper.menuController == null) {
                (textSelectionHelper.menuController = textSelectionHelper.menuFactory.createTarget()).handleError(textSelectionHelper);
            }
            // Any earlier selection is hidden and its highlight removed before the new one is
            // made.
            textSelectionHelper.hide();
            textSelectionHelper.clearHighlight();
            textSelectionHelper.hidden = false;
            if (textSelectionHelper.startHandle == null) {
                textSelectionHelper.startHandle = textSelectionHelper.new SelectionHandle(true);
            }
            if (textSelectionHelper.endHandle == null) {
                textSelectionHelper.endHandle = textSelectionHelper.new SelectionHandle(false);
            }
            textSelectionHelper.startHandle.listener = new CallbackDispatcher(textSelectionHelper);
            // The end handle reports with a false flag, which the dispatcher leaves unrecorded.
            textSelectionHelper.endHandle.listener = new CallbackDispatcher(textSelectionHelper);
            Layout layout = textSelectionHelper.textView.getLayout();
            // character offset under the touch point, -1 without a layout
            int i = -1;
            if (layout != null) {
                i = layout.getOffsetForHorizontal(layout.getLineForVertical(touchY), (float) touchX);
                // getOffsetForHorizontal returns the nearest offset, whose character can start
                // right of the finger. If that character's left edge is past touchX, the previous
                // offset is used instead.
                if ((int) layout.getPrimaryHorizontal(i) > touchX) {
                    i = layout.getOffsetToLeftOf(i);
                }
            }
            // The initial selection covers two characters, so offset 5 selects 5 to 7.
            int i2 = 2 + i;
            if (textSelectionHelper.textView.getText() instanceof Spannable) {
                textSelectionHelper.text = (Spannable) textSelectionHelper.textView.getText();
            }
            if (textSelectionHelper.text != null && i < textSelectionHelper.textView.getText().length()) {
                if (textSelectionHelper.showOnTop) {
                    textSelectionHelper.selectAll();
                } else {
                    textSelectionHelper.setSelection(i, i2);
                    TextSelectionHelper textSelectionHelper2 = this.helper;
                    textSelectionHelper2.updatePosition(textSelectionHelper2.startHandle);
                    TextSelectionHelper textSelectionHelper3 = this.helper;
                    textSelectionHelper3.updatePosition(textSelectionHelper3.endHandle);
                    textSelectionHelper.menuController.close();
                }
                // The helper is recorded as current so a later drag, seen by
                // TextSelectTouchListener, can clear this selection.
                ImagesGlobals.INSTANCE.setContext(this.helper);
            }
        }
        return true;
    }
}
