/*
 * Adapts a Boolean outcome into a ResponseListener call: on true it forwards the stored response,
 * position and params; on false it forwards null, 0 and null.
 */
package data.callback;

import app.callback4.ResultCallback;

import app.comic.model.EpisodeResponse;

import app.util2.ApiRequests;

import java.util.Map;

public final class BooleanResultCallback implements ResultCallback<Boolean> {
    public final ApiRequests.ResponseListener<EpisodeResponse> callback;
    public final EpisodeResponse data;
    public final Map params;
    /**
     * Holds whatever int the creator passes; EpisodeInfoCallback supplies the HTTP status code
     * here.
     */
    public final int position;

    public BooleanResultCallback(ApiRequests.ResponseListener<EpisodeResponse> responseListener, EpisodeResponse episodeResponse, int position, Map map) {
        this.callback = responseListener;
        this.data = episodeResponse;
        this.position = position;
        this.params = map;
    }

    @Override
    public void onResult(Boolean result) {
        // Unboxing throws NullPointerException if a null Boolean arrives.
        onResult(result.booleanValue());
    }

    public void onResult(boolean success) {
        if (success) {
            this.callback.onResponse(this.data, this.position, this.params);
        } else {
            this.callback.onResponse(null, 0, null);
        }
    }
}
