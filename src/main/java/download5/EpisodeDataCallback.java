/*
 * Receives content detail from the API, tags it with the requested episode id, and replaces its
 * data with the source built by the strategy for its content type. The result goes to the wrapped
 * listener on the main thread, through a mode 0 dispatcher.
 */
package download5;

import java.util.Map;

import app.comic.model.ContentDetail;
import app.content.parse.ContentStrategies;
import app.util2.ApiRequests;
import handler.MainThread;

public final class EpisodeDataCallback implements ApiRequests.ResponseListener {
    public final int episodeId;
    public final ApiRequests.ResponseListener listener;

    public EpisodeDataCallback(int episodeId, ApiRequests.ResponseListener responseListener) {
        this.episodeId = episodeId;
        this.listener = responseListener;
    }

    @Override // app.util2.ApiRequests.ResponseListener
    public final void onResponse(Object data, int code, Map map) {
        int id = this.episodeId;
        ApiRequests.ResponseListener responseListener = this.listener;
        final ContentDetail contentDetail = (ContentDetail) data;
        // A null detail is passed on unchanged, so the wrapped listener must handle null.
        if (contentDetail != null) {
            contentDetail.episodeId = id;
            contentDetail.data = ContentStrategies.forType(contentDetail.contentType).getSource(contentDetail);
        }
        // Mode 0 makes the dispatcher cast the response to ContentDetail, which matches what is
        // passed here.
        MainThread.mainHandler.post(new CallbackDispatcher(responseListener,
                contentDetail, code, map, 0));
    }
}
