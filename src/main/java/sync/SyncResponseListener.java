package sync;

import app.feed.sync.SyncTransaction;

import app.feed.sync.RetrySyncMsgHandler;
import app.feed.sync.FeedManager;
import android.content.Context;

import java.util.Map;

import app.buffer.CollectionUtils2;

import app.util2.ApiRequests;
import app.util2.PrefsUtil;

import app.event2.ImEventThrottle;

import chat.DeliveryReportTask;
import chat.MessagePopWindowManager;

import handler.WorkerHelper;

import im.recover.RealmHelper;

import models.ChatModels;

public final class SyncResponseListener implements ApiRequests.ResponseListener {
    public final Context context;
    public final FeedManager owner;
    public final long syncTime;

    public SyncResponseListener(FeedManager feedManager, long j, Context context) {
        this.owner = feedManager;
        this.syncTime = j;
        this.context = context;
    }

    @Override
    public final void onResponse(Object r, int code, Map headerMap) {
        FeedManager feedManager = this.owner;
        long syncTime = this.syncTime;
        Context context = this.context;
        ChatModels res = (ChatModels) r;
        if (res != null && CollectionUtils2.isNotEmpty(res.data)) {
            res.data.size();
            long fetchTime = System.currentTimeMillis();
            Iterable data = res.data;
            if (data != null) {
                for (ChatModels.ChatMessage message : (Iterable<ChatModels.ChatMessage>) data) {
                    if (message != null) {
                        WorkerHelper.runInBackground(new DeliveryReportTask(message, res));
                    }
                }
            }
            RealmHelper.getInstance().executeTransactionAsync(new SyncTransaction(feedManager, res, syncTime, fetchTime, context));
            ChatModels.ChatMessage m = (ChatModels.ChatMessage) androidx.appcompat.view.menu.b_2.b(res.data, 1);
            PrefsUtil.putString(androidx.appcompat.widget.b_2.d("FEED_LAST_SYNC_TIME", syncTime), m.id);
            feedManager.dataLoader.getRetryCount().set(0);
            if (MessagePopWindowManager.Companion.shouldShow()) {
                RealmHelper.Companion.getInstance().executeTransactionAsync(androidx.appcompat.view.menu.b_2.d);
            }
            ImEventThrottle.postThrottled();
            return;
        }
        ImEventThrottle.postThrottled();
        feedManager.started = false;
        boolean needMore = false;
        if (res != null) {
            needMore = res.hasMore;
        }
        if (needMore) {
            feedManager.startSync(context);
        }
        if (res == null) {
            needMore = true;
        } else {
            needMore = false;
        }
        if (needMore) {
            RetrySyncMsgHandler retryHelper = feedManager.dataLoader;
            int attempt = retryHelper.getRetryCount().getAndAdd(1);
            // Schedule another attempt only while the retry limit is not reached
            if (attempt >= 0 && attempt < retryHelper.getDelayCount()) {
                retryHelper.scheduleRetry(attempt);
            }
        }
    }
}
