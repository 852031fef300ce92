package sync;

import io.realm.RealmQuery;

import app.core.AudioCommunityObserver;
import app.model5.RealmMediaItem;

public final class DeleteMessageTransaction implements io.realm.r_2.a_2 {
    public final long messageId;

    public DeleteMessageTransaction(long localId) {
        this.messageId = localId;
    }

    @Override
    public final void c(io.realm.r_2 realm) {
        long localId = this.messageId;
        RealmQuery query = AudioCommunityObserver.createRealmQuery(realm, realm, RealmMediaItem.class);
        Long numericLiteral = localId;
        io.realm.z_2 realmMediaItem = (RealmMediaItem) androidx.appcompat.view.b_2.d(query.b, query, "messageId", numericLiteral);
        if (realmMediaItem != null) {
            realmMediaItem.l1();
        }
    }
}
