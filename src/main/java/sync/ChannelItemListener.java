package sync;

import android.content.Context;

import app.callbacks3.BaseResponse;

import request.RequestHelper;

import app.util2.ApiRequests;

import im.recover.RealmHelper;

import models.MessageResponse;

public final class ChannelItemListener implements RequestHelper.ItemListener {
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
        MessageResponse res = (MessageResponse) base;
        RealmHelper.getInstance().executeTransactionAsync(new ConversationSyncer(feedManager, res, context, str, responseListener));
    }

    public ChannelItemListener(FeedManager feedManager, Context context, String str, ApiRequests.ResponseListener responseListener) {
        this.owner = feedManager;
        this.context = context;
        this.channelId = str;
        this.callback = responseListener;
    }
}
