/*
 * A Realm transaction that looks up the RealmFeedItem matching the message detail activity's
 * targetId for the current user. It detaches a copy and posts it, together with the activity, to
 * the main thread through MessageDetailConversationUpdate. A missing item is passed on as null.
 */
package app.conversation;

import io.realm.Realm;
import io.realm.RealmQuery;

import mobi.renvitec.im.widget.activity.MessageDetailActivity;

import app.splitinstall.SplitUtils;
import app.model5.RealmFeedItem;
import app.core2.UserManager;
import handler.WorkerHelper;

public final class MessageDetailQueryTransaction implements Realm.Transaction {
    public final MessageDetailActivity activity;

    @Override // io.realm.Realm.Transaction
    public final void execute(Realm realm) {
        MessageDetailActivity messageDetailActivity = this.activity;
        int i2 = MessageDetailActivity.DEFAULT_FLAG;
        SplitUtils.checkParameterNotNull(messageDetailActivity, "this$0");
        RealmQuery realmQuery = realm.where(RealmFeedItem.class);
        realmQuery.equalTo("id", messageDetailActivity.targetId);
        // The deviceUserId filter keeps out items stored for other users on this device.
        realmQuery.equalTo("deviceUserId", UserManager.getUserId());
        RealmFeedItem realmFeedItem = (RealmFeedItem) realmQuery.findFirst();
        // The copy lets the main thread use the item after the transaction's Realm is closed.
        RealmFeedItem realmFeedItem2 = realmFeedItem != null ? realm.copyFromRealm(realmFeedItem) : null;
        WorkerHelper workerHelper = WorkerHelper.INSTANCE;
        // The activity is updated on the main thread because its views may only be changed there.
        WorkerHelper.INSTANCE.runOnMainThread(new MessageDetailConversationUpdate(realmFeedItem2, messageDetailActivity));
    }

    public MessageDetailQueryTransaction(MessageDetailActivity messageDetailActivity) {
        this.activity = messageDetailActivity;
    }
}
