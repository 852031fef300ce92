/*
 * Defers delivering a content-detail response: the listener, payload, code and extras are captured
 * at construction and passed to onResponse when run executes, on whichever thread runs it.
 */
package tasks;

import app.comic.model.ContentDetail;
import app.util2.ApiRequests;

import java.util.Map;

public final class CallbackRunnable implements Runnable
{
    public final ApiRequests.ResponseListener callback;
    public final int code;
    public final ContentDetail event;
    public final Map extras;

    @Override
    public final void run() {
        final ApiRequests.ResponseListener callback = this.callback;
        final int code = this.code;
        final Object event = this.event;
        final Map extras = this.extras;
        // A null listener makes run a no-op.
        if (callback != null) {
            callback.onResponse(event, code, extras);
        }
    }

    public CallbackRunnable(final ApiRequests.ResponseListener callback, final ContentDetail event, final int code, final Map extras) {
        this.callback = callback;
        this.event = event;
        this.code = code;
        this.extras = extras;
    }
}
