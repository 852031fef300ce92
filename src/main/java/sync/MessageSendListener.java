/*
 * Finishes sending a message once the server replies. On a success reply with data, the message
 * takes the server's messageId, and FeedManager is told with the provisional local id and no
 * error. SaveMessageTransaction then swaps the stored row, and a sync starts. Otherwise g0 is set
 * to 2, FeedManager gets the error text taken from the response, and MessageInsertTransaction
 * stores the message.
 */
package sync;

import app.feed.sync.MessageInsertTransaction;

import app.feed.sync.FeedManager;
import android.content.Context;

import java.util.Map;

import app.common.CommonUtils;

import app.model5.RealmMediaItem;

import app.util2.ApiRequests;

import im.recover.RealmHelper;

import models.MessageSendResponse;

public final class MessageSendListener implements ApiRequests.ResponseListener {
    public final FeedManager owner;
    public final RealmMediaItem message;
    public final Context context;

    public MessageSendListener(FeedManager feedManager, RealmMediaItem realmMediaItem, Context context) {
        this.owner = feedManager;
        this.message = realmMediaItem;
        this.context = context;
    }

    @Override
    public final void onResponse(Object r, int i, Map map) {
        FeedManager owner = this.owner;
        RealmMediaItem message = this.message;
        Context context = this.context;
        MessageSendResponse response = (MessageSendResponse) r;
        // oldId holds the id from the server reply; it stays null for a failed reply or one
        // without data, which selects the failure path below.
        Long oldId = null;
        if (ApiRequests.isSuccessResponse(response) && response.data != null) {
            oldId = Long.valueOf(response.data.messageId);
        }
        if (oldId != null) {
            message.g0(0);
            // g1() is read before O0 is called with the server id, so localId still finds the row
            // saved under the provisional id.
            long localId = message.g1();
            message.O0(oldId.longValue());
            message.n(0L);
            owner.notifySendResult(localId, message, null);
            RealmHelper.getInstance().executeTransactionAsync(new SaveMessageTransaction(localId, message));
            // The return keeps the success path from falling into the failure handling below.
            owner.startSync(context);
            return;
        }
        message.g0(2);
        owner.notifySendResult(message.g1(), message, CommonUtils.INSTANCE.getErrorMessage(response));
        RealmHelper.getInstance().executeTransactionAsync(new MessageInsertTransaction(message));
    }
}
