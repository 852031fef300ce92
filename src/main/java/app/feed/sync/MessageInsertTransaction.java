package app.feed.sync;

import app.model5.RealmMediaItem;

/**
 * Writes the given message unchanged in its own transaction. Unlike MessageSaveTransaction, it
 * assigns no id or owner.
 */
public final class MessageInsertTransaction implements io.realm.r_2.a_2 {
    public final RealmMediaItem message;

    public MessageInsertTransaction(RealmMediaItem realmMediaItem) {
        this.message = realmMediaItem;
    }

    @Override
    public final void c(io.realm.r_2 realm) {
        realm.w(this.message);
    }
}
