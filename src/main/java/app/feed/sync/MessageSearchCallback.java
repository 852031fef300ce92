/*
 * Loads up to limit older messages of a conversation, before messageId and newest first, and
 * passes the list built by FeedManager.buildMessageList to the callback. Unlike
 * MessageHistoryLoader, the page size comes from the caller, and messages with a messageId of 0 or
 * less are excluded.
 */
package app.feed.sync;
import io.realm.Sort;
import io.realm.Realm;

import app.model5.RealmMediaItem;

import io.realm.RealmQuery;

import java.util.Objects;

public final class MessageSearchCallback implements Realm.Transaction {
    public final FeedManager.ListCallback callback;
    public final String conversationId;
    public final FeedManager feedManager;
    public final int limit;
    public final long messageId;

    public MessageSearchCallback(FeedManager r, String str, long j, int i, FeedManager.ListCallback gVar) {
        this.feedManager = r;
        this.conversationId = str;
        this.messageId = j;
        this.limit = i;
        this.callback = gVar;
    }

    @Override
    public final void execute(Realm rVar) {
        FeedManager r0 = this.feedManager;
        String str = this.conversationId;
        long j = this.messageId;
        int i = this.limit;
        FeedManager.ListCallback gVar = this.callback;
        Objects.requireNonNull(r0);
        RealmQuery realmQuery = rVar.where(RealmMediaItem.class);
        realmQuery.equalTo("conversationId", str);
        // Server messages (messageId above 0) older than the caller's id, control messages (type
        // 6) left out.
        realmQuery.lessThan("messageId", j);
        realmQuery.greaterThan("messageId", 0);
        realmQuery.notEqualTo("type", 6);
        realmQuery.sort("messageId", Sort.DESCENDING);
        // With a limit of 20 and an id of 100, the result holds at most the 20 highest positive
        // ids below 100.
        realmQuery.limit(i);
        // The copy taken out of Realm lets buildMessageList and the callback use the messages
        // after the transaction ends.
        gVar.onLoaded(r0.buildMessageList(rVar, rVar.copyFromRealm(realmQuery.findAll())));
    }
}
