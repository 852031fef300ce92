package app.feed.sync;

import app.core.AudioCommunityObserver;
import app.core2.UserManager;
import app.model5.RealmFeedItem;
import io.realm.Realm;
import io.realm.RealmQuery;

/**
 * Pins or unpins a group's local conversation row (kept where ConversationUpdater stores sticky, 1 for pinned). A conversation with no local row is left alone.
 */
public final class StickyEvent implements Realm.Transaction {
    public final String conversationId;
    public final boolean sticky;

    public StickyEvent(String conversationId, boolean sticky) {
        this.conversationId = conversationId;
        this.sticky = sticky;
    }

    @Override
    public void execute(Realm realm) {
        RealmQuery query = AudioCommunityObserver.createRealmQuery(realm, realm, RealmFeedItem.class);
        query.equalTo("id", this.conversationId);
        RealmFeedItem item = (RealmFeedItem) query.equalTo("deviceUserId", UserManager.getUserId()).findFirst();
        if (item != null) {
            item.w(this.sticky ? 1 : 0);
        }
    }
}
