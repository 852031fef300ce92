/*
 * Records touch coordinates for the long-press selection, and clears the current selection once a
 * finger drags away from where it went down.
 */
package app.dialog4;

import android.view.MotionEvent;
import android.view.View;

import java.util.Objects;

public final class TextSelectTouchListener implements View.OnTouchListener {
    public final TextSelectionHelper helper;

    public TextSelectTouchListener(TextSelectionHelper textSelectionHelper) {
        this.helper = textSelectionHelper;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        TextSelectionHelper textSelectionHelper = this.helper;
        Objects.requireNonNull(textSelectionHelper);
        // The latest x and y are stored on every event in touchSlop and scrollOffset, which
        // TextSelectLongClickListener reads as the long-press point.
        textSelectionHelper.touchSlop = (int) motionEvent.getX();
        textSelectionHelper.scrollOffset = (int) motionEvent.getY();
        View.OnTouchListener onTouchListener = textSelectionHelper.touchListener;
        if (onTouchListener != null) {
            onTouchListener.onTouch(view, motionEvent);
        }
        // Action 0 is ACTION_DOWN, which sets the drag origin.
        if (motionEvent.getAction() == 0) {
            motionEvent.getX();
            motionEvent.getY();
            motionEvent.getRawX();
            motionEvent.getRawY();
            textSelectionHelper.touchDownX = motionEvent.getX();
            textSelectionHelper.touchDownY = motionEvent.getY();
        }
        if (motionEvent.getAction() == 2) {
            motionEvent.getX();
            motionEvent.getY();
            motionEvent.getRawX();
            motionEvent.getRawY();
            boolean z = false;
            // Action 2 is ACTION_MOVE. A move of more than 10 px on either axis counts as a drag,
            // so a down at (100,200) followed by a move to (105,215) clears.
            if (Math.abs(motionEvent.getX() - textSelectionHelper.touchDownX) > 10.0f || Math.abs(motionEvent.getY() - textSelectionHelper.touchDownY) > 10.0f) {
                z = true;
            }
            if (z) {
                // The helper cleared is the one ImagesGlobals last recorded, which need not be
                // this listener's own.
                TextSelectionHelper current = ImagesGlobals.INSTANCE.getContext();
                if (current != null) {
                    current.tryClear();
                }
            }
        }
        // Returning false leaves the event unconsumed, so the view's own handling, including
        // long-press detection, still runs.
        return false;
    }
}
