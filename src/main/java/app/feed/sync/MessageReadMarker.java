/*
 * Writes a value through W on the current user's feed row for an id, then refreshes the
 * conversation status in the same transaction.
 */
package app.feed.sync;
import app.core2.UserManager;
import io.realm.Realm;

import app.model5.RealmFeedItem;

import io.realm.RealmQuery;

import java.util.Objects;

public final class MessageReadMarker implements Realm.Transaction {
    public final long duration;
    public final FeedManager feedManager;
    public final String id;

    public MessageReadMarker(FeedManager r, String str, long j) {
        this.feedManager = r;
        this.id = str;
        this.duration = j;
    }

    @Override
    public final void execute(Realm rVar) {
        FeedManager r0 = this.feedManager;
        String str = this.id;
        long j = this.duration;
        Objects.requireNonNull(r0);
        RealmQuery realmQuery = rVar.where(RealmFeedItem.class);
        realmQuery.equalTo("id", str);
        Long l = UserManager.getUserId();
        RealmFeedItem realmFeedItem = (RealmFeedItem) realmQuery.equalTo("deviceUserId", l).findFirst();
        // A missing row skips the write, but the status refresh still runs.
        if (realmFeedItem != null) {
            realmFeedItem.W(j);
        }
        r0.refreshConversationStatus(rVar);
    }
}
