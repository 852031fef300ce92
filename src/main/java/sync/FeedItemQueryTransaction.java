/*
 * Looks up, inside a Realm transaction, the feed item with the given id that belongs to the
 * current user id, and passes it to the callback. The callback is not called when no row matches.
 */
package sync;
import io.realm.Realm;

import io.realm.RealmQuery;
import app.core.AudioCommunityObserver;
import app.core2.UserManager;

import app.callback4.ResultCallback;
import app.model5.RealmFeedItem;

public final class FeedItemQueryTransaction implements Realm.Transaction {
    public final String id;
    public final ResultCallback callback;

    public FeedItemQueryTransaction(String str, ResultCallback resultCallback) {
        this.id = str;
        this.callback = resultCallback;
    }

    @Override
    public final void execute(Realm realm) {
        String id = this.id;
        ResultCallback callback = this.callback;

        RealmQuery query = AudioCommunityObserver.createRealmQuery(realm, realm, RealmFeedItem.class).equalTo("id", id);
        // Filtering on deviceUserId keeps rows stored for other user ids on this device out of the
        // result.
        Long deviceUserId = UserManager.getUserId();
        RealmFeedItem mutableFeedItem = (RealmFeedItem) query.equalTo("deviceUserId", deviceUserId).findFirst();
        if (mutableFeedItem != null) {
            // The item passed is a managed Realm object, valid only on the transaction's thread
            // while that Realm is open.
            callback.onResult(mutableFeedItem);
        }
    }
}
