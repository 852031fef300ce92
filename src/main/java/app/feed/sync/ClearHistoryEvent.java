package app.feed.sync;

import app.model5.RealmMediaItem;
import io.realm.Realm;

/**
 * Deletes a conversation's stored messages (kept as RealmMediaItem rows, as MessageSaveTransaction
 * saves them) from this device only.
 */
public final class ClearHistoryEvent implements Realm.Transaction {
    public final String conversationId;

    public ClearHistoryEvent(String conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public void execute(Realm realm) {
        realm.where(RealmMediaItem.class).equalTo("conversationId", this.conversationId).findAll().deleteAllFromRealm();
    }
}
