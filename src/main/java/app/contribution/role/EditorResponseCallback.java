/*
 * Turns a map-based media result into a Boolean, true when CacheAccess.isSuccess accepts the map,
 * and passes it to the wrapped ResultCallback, such as one like PublishResultCallback that casts
 * its result to Boolean.
 */
package app.contribution.role;

import java.util.Map;

import app.cache4.CacheAccess;
import app.cache4.MediaCallback;
import app.callback4.ResultCallback;

public final class EditorResponseCallback implements MediaCallback.ResultCallback {
    public final ResultCallback callback;

    public EditorResponseCallback(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public final void onResult(Map map) {
        this.callback.onResult(Boolean.valueOf(CacheAccess.isSuccess(map)));
    }
}
