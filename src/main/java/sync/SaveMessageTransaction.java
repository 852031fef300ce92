/*
 * Replaces a stored message in one Realm transaction. The row found under the given messageId is
 * deleted, and then the message object is inserted or updated. MessageSendListener passes the
 * local id here with the message already carrying its server id.
 */
package sync;
import io.realm.Realm;

import io.realm.RealmQuery;

import app.core.AudioCommunityObserver;
import app.model5.RealmMediaItem;

public final class SaveMessageTransaction implements Realm.Transaction {
    public final RealmMediaItem message;
    public final long messageId;

    public SaveMessageTransaction(long messageId, RealmMediaItem m) {
        this.messageId = messageId;
        this.message = m;
    }

    @Override
    public final void execute(Realm realm) {
        long messageId = this.messageId;
        RealmMediaItem message = this.message;

        RealmQuery<RealmMediaItem> query = AudioCommunityObserver.createRealmQuery(realm, realm, RealmMediaItem.class);
        Long numericLiteral = messageId;
        // The row stored under the provisional id gives way to the message under its server id.
        RealmMediaItem realmMediaItem = query.equalTo("messageId", numericLiteral).findFirst();
        if (realmMediaItem != null) {
            realmMediaItem.deleteFromRealm();
        }
        // Runs whether or not a row was deleted, so the message is written even when nothing was
        // stored under the old id.
        realm.insertOrUpdate(message);
    }
}
