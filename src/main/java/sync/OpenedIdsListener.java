/*
 * Starts the unopened-message count. A reply with data is stored on FeedManager as userInfo. Then
 * the cached value under "opened:message:ids" is fetched and handed, together with the reply and
 * the IntCallback, to UnopenCountCallback. A null reply or null data stops here, so the
 * IntCallback is not called.
 */
package sync;

import app.feed.sync.FeedManager;
import java.util.Map;

import app.cache4.CacheAccess;

import app.util2.ApiRequests;

import im.recover.MessageListResponse;

public final class OpenedIdsListener implements ApiRequests.ResponseListener {
    public final FeedManager owner;
    public final FeedManager.IntCallback callback;

    public OpenedIdsListener(FeedManager feedManager, FeedManager.IntCallback intCallback) {
        this.owner = feedManager;
        this.callback = intCallback;
    }

    @Override
    public final void onResponse(Object r, int i, Map map) {
        FeedManager owner = this.owner;
        FeedManager.IntCallback callback = this.callback;
        MessageListResponse response = (MessageListResponse) r;
        if (response != null && response.data != null) {
            owner.userInfo = response;
            UnopenCountCallback callback2 = new UnopenCountCallback(response, callback);
            CacheAccess.getInstance().get("opened:message:ids", callback2);
        }
    }
}
