/*
 * Uses the same lookup as SetFlagTransaction, but stores the boolean as an int through w. True
 * becomes 1 and false becomes 0, written on the current user's feed item with the given id.
 */
package sync;
import io.realm.Realm;

import io.realm.RealmQuery;
import app.core.AudioCommunityObserver;
import app.core2.UserManager;

import app.model5.RealmFeedItem;

public final class SetIntFlagTransaction implements Realm.Transaction {
    public final String id;
    public final boolean flag;

    public SetIntFlagTransaction(String str, boolean z) {
        this.id = str;
        this.flag = z;
    }

    @Override
    public final void execute(Realm realm) {
        String id = this.id;
        int flagValue = this.flag ? 1 : 0;

        RealmQuery query = AudioCommunityObserver.createRealmQuery(realm, realm, RealmFeedItem.class).equalTo("id", id);
        Long deviceUserId = UserManager.getUserId();
        RealmFeedItem feedItem = (RealmFeedItem) query.equalTo("deviceUserId", deviceUserId).findFirst();
        // When no row matches both id and deviceUserId, no write happens.
        if (feedItem != null) {
            feedItem.w(flagValue);
        }
    }
}
