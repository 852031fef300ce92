package app.util2;

import java.io.IOException;

import app.util2.ResponseListener;

public class ResponseCallback implements y50.f_2 {
    public final ResponseListener callback;

    public ResponseCallback(ResponseListener callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(y50.e_2 ca, IOException e) {
        // A network failure reaches the listener as a null body with status 0.
        if (callback != null) {
            callback.onResponse(null, 0, null);
        }
    }

    @Override
    public void onResponse(y50.e_2 call, y50.g0_2 res) throws IOException {
        if (callback != null) {
            callback.onResponse(res.j.string(), res.g, res.i.j());
        }
    }
}
