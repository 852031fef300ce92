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

        RealmQuery query = AudioCommunityObserver.createRealmQuery(realm, realm, RealmMediaItem.class);
        Long numericLiteral = messageId;
        io.realm.z_2 realmMediaItem = (RealmMediaItem) androidx.appcompat.view.b_2.d(query.b, query, "messageId", numericLiteral);
        if (realmMediaItem != null) {
            realmMediaItem.l1();
        }
        realm.insertOrUpdate(message);
    }
}
