package sync;

import io.realm.RealmQuery;

import app.core.AudioCommunityObserver;
import app.model5.RealmMediaItem;

public final class SaveMessageTransaction implements io.realm.r_2.a_2 {
    public final RealmMediaItem message;
    public final long messageId;

    public SaveMessageTransaction(long messageId, RealmMediaItem m) {
        this.messageId = messageId;
        this.message = m;
    }

    @Override
    public final void c(io.realm.r_2 realm) {
        long messageId = this.messageId;
        RealmMediaItem message = this.message;

        RealmQuery query = AudioCommunityObserver.createRealmQuery(realm, realm, RealmMediaItem.class);
        Long numericLiteral = messageId;
        io.realm.z_2 realmMediaItem = (RealmMediaItem) androidx.appcompat.view.b_2.d(query.b, query, "messageId", numericLiteral);
        if (realmMediaItem != null) {
            realmMediaItem.l1();
        }
        realm.w(message);
    }
}
