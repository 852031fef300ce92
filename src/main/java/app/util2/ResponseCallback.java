/*
 * Adapts an OkHttp Callback to a ResponseListener, reporting the body string, status code and
 * headers. Nothing happens without a listener.
 */
package app.util2;

import java.io.IOException;

import app.util2.ApiRequests.ResponseListener;

public class ResponseCallback implements okhttp3.Callback {
    public final ResponseListener callback;

    public ResponseCallback(ResponseListener callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(okhttp3.Call ca, IOException e) {
        if (callback != null) {
            // Failure reports a null body, status 0 and null headers.
            callback.onResponse(null, 0, null);
        }
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response res) throws IOException {
        if (callback != null) {
            callback.onResponse(res.body().string(), res.code(), res.headers().toMultimap());
        }
    }
}
