/*
 * Turns an API response into a DataSourceProvider.Listener call that carries the original
 * requestId. A "success" status yields a MediaSourceBuilder with error code 0. A non-success model
 * with a non-zero errorCode still yields a builder, passed along with that code. Every other case
 * reports -1003 with a null builder. Each builder gets the provider's data source factory.
 */
package mobi.renvitec.module.videoplayer;

import app.util2.ApiRequests;

import animation.AnimationInfo;

import video.player.MediaSourceBuilder;

import java.util.Map;

public class RequestCallback implements ApiRequests.ResponseListener {
    public final DataSourceProvider dataSourceProvider;
    public final int requestId;
    public final DataSourceProvider.Listener callback;

    public RequestCallback(DataSourceProvider dataSourceProvider, int requestId,
                           DataSourceProvider.Listener callback) {
        this.dataSourceProvider = dataSourceProvider;
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object result, int i, Map map) {
        // A result that is not an AnimationInfo throws ClassCastException here.
        AnimationInfo model = (AnimationInfo) result;
        if (model != null && "success".equals(model.status)) {
            MediaSourceBuilder match = new MediaSourceBuilder(model, requestId);
            match.dataSourceFactory = dataSourceProvider.factory;
            callback.onEpisodeResult(requestId,
                    0,
                    match);
        } else if (model != null && model.errorCode != 0) {
            MediaSourceBuilder match = new MediaSourceBuilder(model, requestId);
            match.dataSourceFactory = dataSourceProvider.factory;

            callback.onEpisodeResult(requestId,
                    model.errorCode,
                    match);
        } else {
            // Covers a null model and a failed model without an error code; no builder is created.
            callback.onEpisodeResult(requestId, -1003, null);
        }
    }
}
