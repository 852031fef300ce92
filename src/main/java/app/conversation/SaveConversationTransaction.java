package app.conversation;

import java.util.HashSet;

import app.model5.RealmMediaItem;

/**
 * Transaction body that passes one message, fixed at construction, to the realm.
 */
public final class SaveConversationTransaction implements io.realm.r_2.a_2 {

    public final RealmMediaItem message;

    public SaveConversationTransaction(RealmMediaItem message) {
        this.message = message;
    }

    @Override
    public final void c(io.realm.r_2 realm) {
        RealmMediaItem message = this.message;
        HashSet<Integer> types = ConversationDetailFragment.allowedMessageTypes;
        realm.w(message);
    }
}
