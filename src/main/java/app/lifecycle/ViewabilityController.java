/*
 * Starts ViewabilityManager's periodic work when the app comes to the foreground and stops it when
 * the app leaves; one shared instance is built on first use of getInstance with a new Clock and
 * CollectionUtils2.
 */
package app.lifecycle;

import android.os.Handler;

import app.visibility.VisibilityListener;
import app.visibility.VisibilityTracker;
import app.buffer.CollectionUtils2;
import app.coroutine2.Clock;
import app.viewability.ViewabilityManager;

public class ViewabilityController implements AppForegroundMonitor.ForegroundListener, VisibilityListener {

    public VisibilityTracker tracker;
    public float visibilityRatio = 0.0f;
    public static ViewabilityController instance;
    public final CollectionUtils2 timerFactory;
    public final Clock clock;
    public ViewRegistry viewRegistry;

    public ViewabilityController(CollectionUtils2 timerFactory, Clock clock) {
        this.timerFactory = timerFactory;
        this.clock = clock;
    }

    @Override
    public void onForegroundChanged(boolean foregrounded) {
        if (foregrounded) {
            ViewabilityManager.instance.resume();
        } else {
            // stop pending viewability updates
            Handler handler = ViewabilityManager.handler;
            // A null handler means ticks are already stopped, so a second background call does
            // nothing; clearing the field after removeCallbacks marks them stopped.
            if (handler != null) {
                handler.removeCallbacks(ViewabilityManager.tickRunnable);
                ViewabilityManager.handler = null;
            }
        }
    }

    public static ViewabilityController getInstance() {
        if (instance == null) {
            Clock clock = new Clock();
            CollectionUtils2 timerFactory = new CollectionUtils2();
            instance = new ViewabilityController(timerFactory, clock);
        }
        return instance;
    }
}
