/*
 * Hands a stored value to a ResultCallback target. Kind 1 passes a String and skips the call when
 * the callback is null. Every other kind passes a PlaybackItem and needs a non-null callback.
 */
package app.audio.source;

import app.callback4.ResultCallback;
import app.player.PlaybackItem;

public final class ResultDispatch implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object target;
    public final Object value;

    public ResultDispatch(Object obj, Object value, int kind) {
        this.kind = kind;
        this.target = obj;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        if (kind != 1) {
            ((ResultCallback) this.target).onResult((PlaybackItem) this.value);
            return null;
        }
        ResultCallback resultCallback = (ResultCallback) this.target;
        String str = (String) this.value;
        if (resultCallback != null) {
            resultCallback.onResult(str);
        }
        return null;
    }
}
