/*
 * Forwards a successful channel request into the local database. The reply, cast to
 * ConversationCheckResult, is handed to a ConversationSyncer together with the owning FeedManager,
 * the context, the channel id and the listener. That syncer runs as an asynchronous Realm
 * transaction. The fields are set once in the constructor and read only when onSuccess fires.
 */
package sync;

import app.feed.sync.FeedManager;
import android.content.Context;

import app.callbacks3.BaseResponse;

import app.net.request.RequestBuilder;
import app.feed.api.ConversationCheckResult;
import app.feed.sync.ConversationSyncer;

import app.util2.ApiRequests;

import im.recover.RealmHelper;


public final class ChannelItemListener implements RequestBuilder.ItemListener {
    public final ApiRequests.ResponseListener callback;
    public final String channelId;
    public final Context context;
    public final FeedManager owner;

    @Override
    public final void onSuccess(BaseResponse base) {
        FeedManager feedManager = this.owner;
        Context context = this.context;
        String str = this.channelId;
        ApiRequests.ResponseListener responseListener = this.callback;
        // A reply of another type throws ClassCastException here.
        ConversationCheckResult res = (ConversationCheckResult) base;
        // executeTransactionAsync runs the syncer off this thread, so onSuccess returns before
        // anything is written.
        RealmHelper.getInstance().executeTransactionAsync(new ConversationSyncer(feedManager, res, context, str, responseListener));
    }

    public ChannelItemListener(FeedManager feedManager, Context context, String str, ApiRequests.ResponseListener responseListener) {
        this.owner = feedManager;
        this.context = context;
        this.channelId = str;
        this.callback = responseListener;
    }
}
