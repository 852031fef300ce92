/*
 * Provides a shared Handler on the main looper and runs actions on it. runOnMainThread runs the
 * action immediately when already on the main thread, and otherwise posts it. newHandler binds a
 * handler to the calling thread's looper.
 */
package handler;

import android.os.Handler;
import android.os.Looper;

public class MainThread {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The same main-looper handler as mainHandler. */
    public static final Handler handler = mainHandler;

    public static Handler newHandler() {
        return new Handler(Looper.myLooper());
    }

    public static void runOnMainThread(Runnable action) {
        if (!WorkerHelper.isMainThread()) {
            mainHandler.post(action);
        } else {
            action.run();
        }
    }


}
