/*
 * Decides how a dialogue response reaches the wrapped listener. A successful response that already
 * carries dialogue text is forwarded at once. A successful one without text has its file
 * downloaded first. An unsuccessful one is reported as null with code 0. Every listener call is
 * posted to the main-thread handler.
 */
package app.api;

import app.model2.DialogueResponse;
import app.util2.ApiRequests;
import app.util2.StringUtils2;

import handler.MainThread;

import java.util.Map;

import webview.NovelFileLoader;

public final class ResponseForwarder implements ApiRequests.ResponseListener {
    public final ApiRequests.ResponseListener callback;
    public final long contentId;

    public ResponseForwarder(ApiRequests.ResponseListener callback, long contentId) {
        this.callback = callback;
        this.contentId = contentId;
    }

    @Override
    public final void onResponse(Object obj, int i, Map map) {
        ApiRequests.ResponseListener responseListener = this.callback;
        long contentId = this.contentId;
        DialogueResponse response = (DialogueResponse) obj;
        if (ApiRequests.isSuccessResponse(response)) {
            DialogueResponse.DialogueInfo data = response.data;
            if (StringUtils2.isNotEmpty(data.dialogue)) {
                MainThread.mainHandler.post(() -> responseListener.onResponse(response, 200, null));
                return;
            }
            DialogueResponse.DialogueInfo data2 = response.data;
            // Loads the file at fileUrl for this content id; DownloadCallback later fills in the
            // dialogue and delivers this same response object.
            new NovelFileLoader(ApiRequests.httpClient, -1L, contentId).load(data2.fileUrl, new DownloadCallback(responseListener, response));
            return;
        }
        MainThread.mainHandler.post(() -> responseListener.onResponse(null, 0, null));
    }
}
