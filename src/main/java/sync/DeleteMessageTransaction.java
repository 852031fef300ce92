/*
 * Deletes, inside a Realm transaction, the first media item whose messageId equals the given id;
 * when no row matches, nothing changes.
 */
package sync;
import io.realm.Realm;

import io.realm.RealmQuery;

import app.core.AudioCommunityObserver;
import app.model5.RealmMediaItem;

public final class DeleteMessageTransaction implements Realm.Transaction {
    public final long messageId;

    public DeleteMessageTransaction(long localId) {
        this.messageId = localId;
    }

    @Override
    public final void execute(Realm realm) {
        long localId = this.messageId;
        RealmQuery query = AudioCommunityObserver.createRealmQuery(realm, realm, RealmMediaItem.class);
        // Boxing to Long selects the equalTo overload for a Long field value.
        Long numericLiteral = localId;
        RealmMediaItem realmMediaItem = (RealmMediaItem) query.equalTo("messageId", numericLiteral).findFirst();
        if (realmMediaItem != null) {
            realmMediaItem.deleteFromRealm();
        }
    }
}
