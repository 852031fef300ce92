/*
 * Widens the touch area of an MTSeekBar. Touches within a vertical band around the bar are
 * rewritten into the bar's own coordinates and passed to its onTouchEvent, and touches outside the
 * band are not consumed.
 */
package app.click2;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import mobi.renvitec.widget.view.MTSeekBar;

public final class SeekBarTouchListener implements View.OnTouchListener {
    public final MTSeekBar seekBar;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        MTSeekBar mTSeekBar = seekBar;

        boolean z2;

        Rect rect = new Rect();

        // getHitRect gives the bar's bounds in its parent's coordinates, so the event's
        // coordinates must be in that same space for the comparison to hold.
        mTSeekBar.getHitRect(rect);
        // Touches up to 500px above or below the bar are forwarded at its vertical center
        if (event.getY() >= rect.top - 500 && event.getY() <= rect.bottom + 500) {
            // The integer division happens before the cast, so a height of 41 gives 20.0.
            float centerY = (float) (rect.height() / 2);

            float x = event.getX() - rect.left;

            // Clamps x to the bar's width. For example, with left 100 and width 600, a touch at 50
            // gives 0 and a touch at 800 gives 600.
            if (x < 0.0f) {
                x = 0.0f;
            } else if (x > rect.width()) {
                x = rect.width();
            }

            MotionEvent forwarded = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), x, centerY, event.getMetaState());
            z2 = mTSeekBar.onTouchEvent(forwarded);
            // The event from obtain is recycled once the bar has handled it.
            forwarded.recycle();

        } else {
            // Returning false leaves touches outside the band unconsumed.
            z2 = false;
        }

        return z2;
    }

    public SeekBarTouchListener(MTSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
