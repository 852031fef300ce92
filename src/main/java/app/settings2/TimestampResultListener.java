/*
 * A stateless result callback, shared through INSTANCE. It casts the result to a Long, which
 * throws for any other type, and hands it to MultiAction with code 0 to run on the main thread.
 */
package app.settings2;

import handler.WorkerHelper;
import app.callback4.ResultCallback;

public final class TimestampResultListener implements ResultCallback {
    public static final TimestampResultListener INSTANCE = new TimestampResultListener();

    @Override
    public final void onResult(Object obj) {
        Long timestamp = (Long) obj;
        int viewType = SettingsAdapter.VIEW_TYPE_DEFAULT;
        WorkerHelper instance = WorkerHelper.instance;
        WorkerHelper.INSTANCE.runOnMainThread(new MultiAction(timestamp, 0));
    }
}
