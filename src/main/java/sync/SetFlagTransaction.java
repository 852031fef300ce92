/*
 * Sets a boolean through r(flag), inside a Realm transaction, on the current user's feed item with
 * the given id. When no row matches both id and deviceUserId, nothing is written.
 */
package sync;
import io.realm.Realm;

import io.realm.RealmQuery;
import app.core.AudioCommunityObserver;
import app.core2.UserManager;

import app.model5.RealmFeedItem;

public final class SetFlagTransaction implements Realm.Transaction {
    public final String id;
    public final boolean flag;

    public SetFlagTransaction(String str, boolean z) {
        this.id = str;
        this.flag = z;
    }

    @Override
    public final void execute(Realm realm) {
        String id = this.id;
        boolean flag = this.flag;

        RealmQuery query = AudioCommunityObserver.createRealmQuery(realm, realm, RealmFeedItem.class).equalTo("id", id);
        // Scoping by the current user id leaves rows with other deviceUserId values untouched.
        Long deviceUserId = UserManager.getUserId();
        RealmFeedItem text = (RealmFeedItem) query.equalTo("deviceUserId", deviceUserId).findFirst();
        if (text != null) {
            text.r(flag);
        }
    }
}
