package app.feed.sync;

import app.core.AudioCommunityObserver;
import app.core2.UserManager;
import app.model5.RealmFeedItem;
import io.realm.Realm;
import io.realm.RealmQuery;

/**
 * Turns a group's do-not-disturb flag on or off on its local conversation row (kept where ConversationUpdater stores noDisturbing). A conversation with no local row is left alone.
 */
public final class NoDisturbingEvent implements Realm.Transaction {
    public final String conversationId;
    public final boolean muted;

    public NoDisturbingEvent(String conversationId, boolean muted) {
        this.conversationId = conversationId;
        this.muted = muted;
    }

    @Override
    public void execute(Realm realm) {
        RealmQuery query = AudioCommunityObserver.createRealmQuery(realm, realm, RealmFeedItem.class);
        query.equalTo("id", this.conversationId);
        RealmFeedItem item = (RealmFeedItem) query.equalTo("deviceUserId", UserManager.getUserId()).findFirst();
        if (item != null) {
            item.r(this.muted);
        }
    }
}
