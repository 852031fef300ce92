package app.feed.sync;

import app.core.AudioCommunityObserver;
import app.core2.UserManager;
import app.model5.RealmFeedItem;
import io.realm.Realm;
import io.realm.RealmQuery;

/**
 * Puts a group's new avatar on its local conversation row, found as ConversationUpdater finds it
 * (by id and the signed-in user); the avatar goes where ConversationUpdater stores the image.
 * A conversation with no local row is left alone.
 */
public final class AvatarUpdateTransaction implements Realm.Transaction {
    public final String conversationId;
    public final String avatarUri;

    public AvatarUpdateTransaction(String conversationId, String avatarUri) {
        this.conversationId = conversationId;
        this.avatarUri = avatarUri;
    }

    @Override
    public void execute(Realm realm) {
        RealmQuery query = AudioCommunityObserver.createRealmQuery(realm, realm, RealmFeedItem.class);
        query.equalTo("id", this.conversationId);
        RealmFeedItem item = (RealmFeedItem) query.equalTo("deviceUserId", UserManager.getUserId()).findFirst();
        if (item != null) {
            item.k(this.avatarUri);
        }
    }
}
