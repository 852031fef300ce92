/*
 * Handles one page of the message sync. A non-empty page is reported message by message as
 * delivery events and written to Realm by SyncTransaction. Its last message id is saved as the
 * next sync point under this syncTime key, the retry counter is reset, and the last message may be
 * shown in a popup. An empty or missing page ends the running sync: more pages restart it, and a
 * null reply schedules a delayed retry until the limit is reached. Both paths post a throttled IM
 * event.
 */
package sync;

import app.feed.sync.SyncTransaction;

import app.feed.sync.RetrySyncMsgHandler;
import app.feed.sync.FeedManager;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;

import java.util.Map;

import app.buffer.CollectionUtils2;
import app.model5.RealmFeedItem;
import app.model5.RealmMediaItem;
import app.util2.ActivityTracker;
import feed.MessagePopWindow;

import app.util2.ApiRequests;
import app.util2.PrefsUtil;

import app.event2.ImEventThrottle;

import chat.MessagePopWindowManager;
import chat.MessageTracker;

import handler.WorkerHelper;

import im.recover.RealmHelper;

import kotlin.Unit;

import mobi.renvitec.common.event.EventReporter;

import models.ChatModels;

public final class SyncResponseListener implements ApiRequests.ResponseListener {
    public final Context context;
    public final FeedManager owner;
    /**
     * Used both as the suffix of the sync-point preference key and as the deviceUserId matched in
     * the popup query.
     */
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
            // Taken once before the loop, so every message in the page shares the same fetch time
            // passed to SyncTransaction.
            long fetchTime = System.currentTimeMillis();
            Iterable data = res.data;
            if (data != null) {
                for (ChatModels.ChatMessage message : (Iterable<ChatModels.ChatMessage>) data) {
                    if (message != null) {
                        // Reports the delivery of each message, as MessageDeliveredHandler does
                        // for the recovered ones.
                        WorkerHelper.runInBackground(() -> {
                            MessageTracker.runIfTypeMatches(message.conversationId, () -> {
                                EventReporter.EventBuilder event = new EventReporter.EventBuilder("MessageDeliveredEvent");
                                event.put("product_id", message.messageId);
                                event.put("conversation_id", message.conversationId);
                                event.put("product_type", message.type);
                                event.put("description", message.createdAt);
                                // The reply timestamp minus the message's createdAt; for example,
                                // 10500 - 10000 gives 500, in whatever unit both values use.
                                event.put("total_duration", res.timestamp - message.createdAt);
                                event.put("extra", message.extraData);
                                event.build();
                                return Unit.INSTANCE;
                            });
                            return Unit.INSTANCE;
                        });
                    }
                }
            }
            // The write is only started here, and the sync point below is saved right away rather
            // than after the write completes.
            RealmHelper.getInstance().executeTransactionAsync(new SyncTransaction(feedManager, res, syncTime, fetchTime, context));
            // The last message's id is the next sync point.
            ChatModels.ChatMessage m = res.data.get(res.data.size() - 1);
            // The key is per syncTime; for example, 42 gives "FEED_LAST_SYNC_TIME42", and the
            // value stored is the last message's id.
            PrefsUtil.putString("FEED_LAST_SYNC_TIME" + syncTime, m.id);
            // Resetting the counter to 0 means a later failure starts its retries from the first
            // attempt again.
            feedManager.dataLoader.getRetryCount().set(0);
            if (MessagePopWindowManager.INSTANCE.shouldShow()) {
                // The page's last message pops up over the current page, with the unread count of
                // its conversation, once both are stored.
                RealmHelper.Companion.getInstance().executeTransactionAsync(realm -> {
                    // syncTime serves as the deviceUserId here, so only the conversation row for
                    // that value is found.
                    RealmFeedItem conversation = realm.where(RealmFeedItem.class).equalTo("id", m.conversationId)
                            .equalTo("deviceUserId", syncTime).findFirst();
                    RealmMediaItem message = realm.where(RealmMediaItem.class).equalTo("messageId", m.messageId).findFirst();
                    // If either row is not found, no popup is shown.
                    if (conversation == null || message == null) {
                        return;
                    }
                    // Detached copies are needed because managed Realm objects cannot be used on
                    // the main thread after this transaction.
                    RealmFeedItem shownConversation = realm.copyFromRealm(conversation);
                    RealmMediaItem shownMessage = realm.copyFromRealm(message);
                    WorkerHelper.INSTANCE.runOnMainThread(() -> {
                        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
                        // A popup is shown only over a current activity that is not finishing.
                        if (activity != null && !activity.isFinishing()) {
                            new MessagePopWindow(activity, shownConversation, shownMessage, shownConversation.D())
                                    .showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
                        }
                        return Unit.INSTANCE;
                    });
                });
            }
            ImEventThrottle.postThrottled();
            return;
        }
        ImEventThrottle.postThrottled();
        // Cleared before startSync may be called below.
        feedManager.started = false;
        boolean needMore = false;
        if (res != null) {
            // hasMore is read only here, so a reply with empty data but hasMore set restarts the
            // sync instead of retrying.
            needMore = res.hasMore;
        }
        if (needMore) {
            feedManager.startSync(context);
        }
        // needMore is reused with a new meaning: it is now true only when the reply was null. A
        // null reply therefore leads to a retry, while a non-null empty reply with hasMore leads
        // to a restart.
        if (res == null) {
            needMore = true;
        } else {
            needMore = false;
        }
        if (needMore) {
            RetrySyncMsgHandler retryHelper = feedManager.dataLoader;
            // getAndAdd returns the value before the increment. With getDelayCount() at 3, null
            // replies at attempts 0, 1 and 2 schedule retries, but a fourth (attempt 3) does not
            // until a successful page resets the counter.
            int attempt = retryHelper.getRetryCount().getAndAdd(1);
            // Schedule another attempt only while the retry limit is not reached
            if (attempt >= 0 && attempt < retryHelper.getDelayCount()) {
                retryHelper.scheduleRetry(attempt);
            }
        }
    }
}
