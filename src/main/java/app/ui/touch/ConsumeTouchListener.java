/*
 * A stateless touch listener, shared through a single instance, that reports every event as
 * consumed.
 */
package app.ui.touch;

import android.view.MotionEvent;
import android.view.View;

import mobi.renvitec.community.view.PicTimeLineView;

// Swallows every touch event it receives.
public final class ConsumeTouchListener implements View.OnTouchListener {

    public static final ConsumeTouchListener INSTANCE = new ConsumeTouchListener();

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int i = PicTimeLineView.NO_VALUE;
        // Returning true claims each event, so the view's own onTouchEvent, and with it click
        // handling, never runs for that event.
        return true;
    }
}
