package app.feed.sync;
import io.realm.Sort;
import io.realm.Realm;

import app.model5.RealmMediaItem;

import io.realm.RealmQuery;

import java.util.Objects;

public final class MessageHistoryLoader implements Realm.Transaction {
    public final FeedManager.ListCallback callback;
    public final String conversationId;
    public final FeedManager feedManager;
    public final long messageId;

    /**
     * Takes no limit; 20 is passed where MessageSearchCallback passes the caller's limit.
     */
    public MessageHistoryLoader(FeedManager r, String str, long j, FeedManager.ListCallback gVar) {
        this.feedManager = r;
        this.conversationId = str;
        this.messageId = j;
        this.callback = gVar;
    }

    @Override
    public final void execute(Realm rVar) {
        FeedManager r0 = this.feedManager;
        String str = this.conversationId;
        long j = this.messageId;
        FeedManager.ListCallback gVar = this.callback;
        Objects.requireNonNull(r0);
        RealmQuery realmQuery = rVar.where(RealmMediaItem.class);
        realmQuery.equalTo("conversationId", str);
        // Filters by conversation, messageId relative to the caller's id, and type compared with
        // 6. Rows are sorted by messageId DESCENDING before buildMessageList.
        realmQuery.l("messageId", j);
        realmQuery.q("type", 6);
        realmQuery.sort("messageId", Sort.DESCENDING);
        realmQuery.limit(20L);
        gVar.onLoaded(r0.buildMessageList(rVar, rVar.copyFromRealm(realmQuery.findAll())));
    }
}
