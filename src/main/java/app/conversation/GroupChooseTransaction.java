/*
 * A Realm transaction for the group-choose screen. It loads every RealmFeedItem of type 6 that
 * belongs to the current user, newest date first, and copies them out of Realm. The copied list is
 * handed to the activity on the main thread through ConversationListUpdater.
 */
package app.conversation;

import app.core2.UserManager;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.Sort;

import java.util.List;

import mobi.renvitec.im.widget.activity.GroupChooseWithDialogActivity;
import mobi.renvitec.im.widget.activity.GroupChooseWithDialogActivity.ConversationListUpdater;

import app.splitinstall.SplitUtils;
import app.model5.RealmFeedItem;
import handler.WorkerHelper;

public final class GroupChooseTransaction implements Realm.Transaction {
    public final GroupChooseWithDialogActivity activity;

    @Override // io.realm.Realm.Transaction
    public final void execute(Realm realm) {
        GroupChooseWithDialogActivity groupChooseWithDialogActivity = this.activity;
        int i2 = GroupChooseWithDialogActivity.DEFAULT_FLAG;
        SplitUtils.checkParameterNotNull(groupChooseWithDialogActivity, "this$0");
        RealmQuery realmQuery = realm.where(RealmFeedItem.class);
        realmQuery.sort("date", Sort.DESCENDING);
        realmQuery.equalTo("type", 6);
        // The deviceUserId filter keeps out items stored for other users on this device.
        realmQuery.equalTo("deviceUserId", UserManager.getUserId());
        // copyFromRealm detaches the objects, so they stay usable after the transaction's Realm is
        // closed and on another thread.
        List list = realm.copyFromRealm(realmQuery.findAll());
        WorkerHelper workerHelper = WorkerHelper.instance;
        // The list goes to the main thread because the activity's views may only be changed there.
        WorkerHelper.INSTANCE.runOnMainThread(new ConversationListUpdater(groupChooseWithDialogActivity, list));
    }

    public GroupChooseTransaction(GroupChooseWithDialogActivity groupChooseWithDialogActivity) {
        this.activity = groupChooseWithDialogActivity;
    }
}
