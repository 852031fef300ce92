package app.render3;

import android.view.MotionEvent;

import com.google.android.exoplayer2.video.spherical.TouchTracker;

public final class SphericalTouchHelper {

    // Default handling: the event is never consumed.
    public static boolean onTouchEvent(TouchTracker.Listener listener, MotionEvent motionEvent) {
        return false;
    }
}
