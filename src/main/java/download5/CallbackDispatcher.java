/*
 * Delivers a stored API response to a listener when run. It is posted to a handler so the listener
 * is called on that handler's thread, with the response, status code and headers captured at
 * construction.
 */
package download5;

import java.util.Map;

import app.comic.model.ContentDetail;
import app.util2.ApiRequests;

public final class CallbackDispatcher implements Runnable {
    public final int mode;
    public final ApiRequests.ResponseListener listener;
    public final Object response;
    public final int code;
    public final Map headers;

    public CallbackDispatcher(ApiRequests.ResponseListener responseListener, Object obj, int code,
                              Map map, int mode) {
        this.mode = mode;
        this.listener = responseListener;
        this.response = obj;
        this.code = code;
        this.headers = map;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        // Mode 0 casts the response to ContentDetail before the call, so a non-null value of
        // another type throws ClassCastException. Other modes pass the object through unchanged.
        if (mode == 0) {
            this.listener.onResponse((ContentDetail) this.response, this.code, this.headers);
        } else {
            ApiRequests.ResponseListener responseListener = this.listener;
            Object obj = this.response;
            int responseCode = this.code;
            Map map = this.headers;
            responseListener.onResponse(obj, responseCode, map);
        }
    }
}
