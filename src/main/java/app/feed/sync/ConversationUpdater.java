package app.feed.sync;
import io.realm.Realm;

import app.core.AudioCommunityObserver;
import app.event2.ImDisconnectAction;
import app.event2.ImEventThrottle;
import app.feed.api.ConversationInfo;
import app.feed.api.ConversationListResponse;
import app.model5.RealmFeedItem;

import io.realm.RealmQuery;

import java.util.Iterator;
import java.util.Objects;

/**
 * Copies server conversation info onto existing local rows. Ids with no local row are skipped,
 * never created.
 */
public final class ConversationUpdater implements Realm.Transaction {
    public final FeedManager feedManager;
    public final ConversationListResponse response;

    public ConversationUpdater(FeedManager r, ConversationListResponse conversationListResponse) {
        this.feedManager = r;
        this.response = conversationListResponse;
    }

    @Override
    public final void execute(Realm rVar) {
        FeedManager r5 = this.feedManager;
        ConversationListResponse conversationListResponse = this.response;
        Objects.requireNonNull(r5);
        Iterator<ConversationInfo> it = conversationListResponse.data.iterator();
        while (it.hasNext()) {
            ConversationInfo next = it.next();
            RealmQuery createRealmQuery = AudioCommunityObserver.createRealmQuery(rVar, rVar, RealmFeedItem.class);
            createRealmQuery.equalTo("id", next.id);
            // The row is matched by id plus deviceUserId, like the other lookups here.
            Long l = androidx.appcompat.view.a_2.b(createRealmQuery.b);
            RealmFeedItem realmFeedItem = (RealmFeedItem) androidx.appcompat.view.b_2.d(createRealmQuery.b, createRealmQuery, "deviceUserId", l);
            if (realmFeedItem != null) {
                realmFeedItem.setSortOrder(next.type);
                String str = next.imageUrl;
                // A missing image falls back to a bundled resource URI; a missing background is
                // stored as "".
                if (str == null) {
                    str = "res:///2131231920";
                }
                realmFeedItem.k(str);
                String str2 = next.backgroundUrl;
                if (str2 == null) {
                    str2 = "";
                }
                realmFeedItem.q0(str2);
                // Server fields land in reused storage fields, such as name in contentUrl and
                // noDisturbing in liked. ConversationListLoader maps them back to client keys.
                realmFeedItem.setContentUrl(next.name);
                realmFeedItem.setTag(next.subName);
                realmFeedItem.setContent(next.subnameColor);
                long j = next.markReadId;
                // A markReadId of 0 or less keeps the stored value, so a response cannot move the
                // read position back to 0.
                if (j > 0) {
                    realmFeedItem.W(j);
                }
                realmFeedItem.setLiked(next.noDisturbing);
                realmFeedItem.setWidth(next.sticky);
                realmFeedItem.setTimestamp(next.ownerUserId);
                realmFeedItem.setHeight(next.sendMessageDisable);
                realmFeedItem.setType(next.treasureBoxDisable);
                realmFeedItem.setLevel(next.userCount);
                realmFeedItem.setReadCount(next.maxUserCount);
                realmFeedItem.setReplyCount(next.maskStatus);
                realmFeedItem.setPlayIndex(next.matchSource);
                ConversationInfo.Badge badge = next.badge;
                // Without a badge, the stored description is kept.
                if (badge != null) {
                    realmFeedItem.setDescription(badge.typeString);
                }
                // The flag, the status refresh and the throttled post happen once per updated
                // item, not once per batch.
                r5.pendingSyncs.put(realmFeedItem.b(), Boolean.TRUE);
                r5.refreshConversationStatus(rVar);
                String str3 = next.id;
                ImEventThrottle.throttler.post(new ImDisconnectAction(str3));
            }
        }
    }
}
