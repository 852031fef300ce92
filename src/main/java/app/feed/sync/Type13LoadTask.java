package app.feed.sync;

import app.async.BitmapCallback;
import app.async.RealmTransaction;
import im.recover.RealmHelper;

import java.util.Objects;

/**
 * Adapts Type13MessageLoader to RealmTransaction, passing limit and the caller's callback into an
 * async transaction.
 */
public final class Type13LoadTask implements RealmTransaction {
    public final ChatPushHandler handler;
    public final int limit;

    public Type13LoadTask(ChatPushHandler chatPushHandler, int i) {
        this.handler = chatPushHandler;
        this.limit = i;
    }

    @Override
    public final void execute(BitmapCallback bVar) {
        ChatPushHandler aVar = this.handler;
        int i = this.limit;
        Objects.requireNonNull(aVar);
        RealmHelper.getInstance().executeTransactionAsync(new Type13MessageLoader(aVar, i, bVar));
    }
}
