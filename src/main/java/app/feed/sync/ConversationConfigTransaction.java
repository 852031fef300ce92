package app.feed.sync;

import app.core.AudioCommunityObserver;
import app.core2.UserManager;
import app.model5.RealmFeedItem;
import io.realm.Realm;
import io.realm.RealmQuery;

/**
 * Writes a changed config value onto the conversation's local row, found as ConversationUpdater
 * finds it (by id and the signed-in user). A conversation with no local row is left alone.
 */
public final class ConversationConfigTransaction implements Realm.Transaction {
    public final String conversationId;
    public final ConfigFieldUpdater updater;

    public ConversationConfigTransaction(String conversationId, ConfigFieldUpdater updater) {
        this.conversationId = conversationId;
        this.updater = updater;
    }

    @Override
    public void execute(Realm realm) {
        RealmQuery query = AudioCommunityObserver.createRealmQuery(realm, realm, RealmFeedItem.class);
        query.equalTo("id", this.conversationId);
        RealmFeedItem item = (RealmFeedItem) query.equalTo("deviceUserId", UserManager.getUserId()).findFirst();
        if (item != null) {
            this.updater.apply(item);
        }
    }
}
