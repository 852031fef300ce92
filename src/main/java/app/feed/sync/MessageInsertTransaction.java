/*
 * Realm transaction that writes one message with insertOrUpdate, adding it or replacing the stored
 * object that has the same primary key.
 */
package app.feed.sync;
import io.realm.Realm;

import app.model5.RealmMediaItem;

public final class MessageInsertTransaction implements Realm.Transaction {
    public final RealmMediaItem message;

    public MessageInsertTransaction(RealmMediaItem realmMediaItem) {
        this.message = realmMediaItem;
    }

    @Override
    public final void execute(Realm realm) {
        realm.insertOrUpdate(this.message);
    }
}
