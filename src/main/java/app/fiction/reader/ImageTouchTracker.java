/*
 * Records where a touch on the view begins by copying the raw screen coordinates into the holder's
 * shared origin point.
 */
package app.fiction.reader;

import android.view.MotionEvent;
import android.view.View;

public final class ImageTouchTracker implements View.OnTouchListener {
    public final FictionParagraphViewHolder holder;

    public ImageTouchTracker(FictionParagraphViewHolder fictionParagraphViewHolder) {
        this.holder = fictionParagraphViewHolder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        FictionParagraphViewHolder fictionParagraphViewHolder = this.holder;
        // Action 0 is ACTION_DOWN, so only the first press sets origin, and moves or releases
        // leave it as it was. Returning false leaves the event unconsumed so other handlers still
        // get it.
        if (event.getAction() == 0) {
            fictionParagraphViewHolder.origin.x = (int) event.getRawX();
            fictionParagraphViewHolder.origin.y = (int) event.getRawY();
        }
        return false;
    }
}
