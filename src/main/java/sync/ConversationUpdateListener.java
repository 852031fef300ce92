/*
 * Handles a conversation-list reply. When the reply carries a non-empty data list,
 * ConversationUpdater writes it to Realm asynchronously. If a ResultCallback was given, a
 * TopicActionTask with the same response is then run on the main thread. A null or empty reply
 * does nothing, and the callback is never called for it.
 */
package sync;

import app.feed.sync.ConversationUpdater;

import app.feed.sync.FeedManager;
import java.util.Map;

import app.buffer.CollectionUtils2;

import app.callback4.ResultCallback;

import app.community.topic.TopicActionTask;

import app.util2.ApiRequests;

import handler.WorkerHelper;

import im.recover.RealmHelper;

import model.ConversationListResponse;

public final class ConversationUpdateListener implements ApiRequests.ResponseListener {
    public final FeedManager owner;
    public final ResultCallback callback;

    public ConversationUpdateListener(FeedManager feedManager, ResultCallback resultCallback) {
        this.owner = feedManager;
        this.callback = resultCallback;
    }

    @Override
    public final void onResponse(Object r, int code, Map headerMap) {
        FeedManager owner = this.owner;
        ResultCallback callback = this.callback;
        ConversationListResponse response = (ConversationListResponse) r;
        if (response != null && CollectionUtils2.isNotEmpty(response.getData())) {
            RealmHelper.getInstance().executeTransactionAsync(new ConversationUpdater(owner, response));
            // The main-thread task is queued right after the async write starts, so it may run
            // before that write finishes.
            if (callback != null) {
                WorkerHelper.INSTANCE.runOnMainThread(new TopicActionTask(callback, response, 1));
            }
        }
    }
}
