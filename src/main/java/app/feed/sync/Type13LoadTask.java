/*
 * Subscribing only queues Type13MessageLoader through executeTransactionAsync; the emitter gets
 * its result from that transaction, not from subscribe itself.
 */
package app.feed.sync;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import im.recover.RealmHelper;

import java.util.Objects;

/**
 * Adapts Type13MessageLoader to SingleOnSubscribe, passing limit and the caller's callback into an
 * async transaction.
 */
public final class Type13LoadTask implements SingleOnSubscribe {
    public final ChatPushHandler handler;
    public final int limit;

    public Type13LoadTask(ChatPushHandler chatPushHandler, int i) {
        this.handler = chatPushHandler;
        this.limit = i;
    }

    @Override
    public final void subscribe(SingleEmitter bVar) {
        ChatPushHandler aVar = this.handler;
        int i = this.limit;
        // A null handler throws here, inside subscribe, before any transaction is queued.
        Objects.requireNonNull(aVar);
        RealmHelper.getInstance().executeTransactionAsync(new Type13MessageLoader(aVar, i, bVar));
    }
}
