/*
 * Adapts FeedManager.IntCallback to a Kotlin Function0; invoking it passes the stored position to
 * onCount and returns null as the function result.
 */
package sync;

import app.feed.sync.FeedManager;
import kotlin.jvm.functions.Function0;

public final class CountCallbackAction implements Function0 {
    public final FeedManager.IntCallback callback;
    public final int position;

    public CountCallbackAction(FeedManager.IntCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public final Object invoke() {
        this.callback.onCount(this.position);
        return null;
    }
}
