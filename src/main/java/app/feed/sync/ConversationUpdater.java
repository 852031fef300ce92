/*
 * Copies server conversation data onto existing local feed rows for the current user. Each
 * conversation in the response is matched by id and deviceUserId. Unmatched conversations are
 * skipped, and no rows are created. After each update, the id is marked in
 * FeedManager.pendingSyncs, the conversation status is refreshed in the same transaction, and a
 * throttled event is posted.
 */
package app.feed.sync;
import app.core2.UserManager;
import io.realm.Realm;

import app.core.AudioCommunityObserver;
import app.event2.ImEventThrottle;
import model.ConversationListResponse;
import app.model5.RealmFeedItem;

import io.realm.RealmQuery;

import java.util.Iterator;
import java.util.Objects;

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
        Iterator<ConversationListResponse.Conversation> it = conversationListResponse.getData().iterator();
        while (it.hasNext()) {
            ConversationListResponse.Conversation next = it.next();
            RealmQuery createRealmQuery = AudioCommunityObserver.createRealmQuery(rVar, rVar, RealmFeedItem.class);
            createRealmQuery.equalTo("id", next.getId());
            Long l = UserManager.getUserId();
            RealmFeedItem realmFeedItem = (RealmFeedItem) createRealmQuery.equalTo("deviceUserId", l).findFirst();
            if (realmFeedItem != null) {
                realmFeedItem.x0(next.getType());
                String str = next.getImageUrl();
                if (str == null) {
                    str = "res:///2131231920";
                }
                realmFeedItem.k(str);
                String str2 = next.getBackgroundUrl();
                // A null background is stored as "".
                if (str2 == null) {
                    str2 = "";
                }
                realmFeedItem.q0(str2);
                realmFeedItem.d1(next.getName());
                realmFeedItem.r0(next.getSubName());
                realmFeedItem.setContent(next.getSubnameColor());
                long j = next.getMarkReadId();
                // Only a positive markReadId overwrites the stored value through W; 0 or less
                // keeps what is there.
                if (j > 0) {
                    realmFeedItem.W(j);
                }
                realmFeedItem.r(next.getNoDisturbing());
                realmFeedItem.w(next.getSticky());
                realmFeedItem.w0(next.getOwnerUserId());
                realmFeedItem.V0(next.getSendMessageDisable());
                realmFeedItem.t0(next.getTreasureBoxDisable());
                realmFeedItem.d(next.getUserCount());
                realmFeedItem.B0(next.getMaxUserCount());
                realmFeedItem.s(next.getMaskStatus());
                realmFeedItem.C(next.getMatchSource());
                ConversationListResponse.Badge badge = next.getBadge();
                // Without a badge, the stored badge value stays unchanged.
                if (badge != null) {
                    realmFeedItem.i(badge.getTypeString());
                }
                // Keyed by the row's id with value TRUE; a repeated id just overwrites the same
                // entry.
                r5.pendingSyncs.put(realmFeedItem.b(), Boolean.TRUE);
                // The refresh runs once per matched conversation, so a response with three matches
                // refreshes three times.
                r5.refreshConversationStatus(rVar);
                // The conversation id only went into a log line that is never emitted.
                ImEventThrottle.postThrottled();
            }
        }
    }
}
