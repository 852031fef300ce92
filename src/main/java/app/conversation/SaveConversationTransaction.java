/*
 * Realm transaction body that writes a single message with insertOrUpdate, which overwrites an
 * existing row with the same primary key instead of failing on the duplicate.
 */
package app.conversation;
import io.realm.Realm;

import java.util.HashSet;

import app.model5.RealmMediaItem;

public final class SaveConversationTransaction implements Realm.Transaction {

    public final RealmMediaItem message;

    public SaveConversationTransaction(RealmMediaItem message) {
        this.message = message;
    }

    @Override
    public final void execute(Realm realm) {
        RealmMediaItem message = this.message;
        HashSet<Integer> types = ConversationDetailFragment.allowedMessageTypes;
        realm.insertOrUpdate(message);
    }
}
