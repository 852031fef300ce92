package app.feed.sync;
import io.realm.Realm;

import io.reactivex.SingleEmitter;
import app.model5.RealmMediaItem;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Same as Type13MessageLoader but for type 12: converts rows with messageToJson, up to limit, and
 * passes the list to the callback.
 */
public final class Type12MessageLoader implements Realm.Transaction {
    public final SingleEmitter callback;
    public final ChatPushHandler handler;
    public final int limit;

    public Type12MessageLoader(ChatPushHandler feedManager, int i, SingleEmitter bitmapCallback) {
        this.handler = feedManager;
        this.limit = i;
        this.callback = bitmapCallback;
    }

    @Override
    public final void execute(Realm rVar) {
        ChatPushHandler aVar = this.handler;
        int i = this.limit;
        SingleEmitter bVar = this.callback;
        Objects.requireNonNull(aVar);
        RealmQuery realmQuery = rVar.where(RealmMediaItem.class);
        Integer num = 12;
        realmQuery.equalTo("type", num);
        realmQuery.o(i);
        List p = rVar.copyFromRealm(realmQuery.findAll());
        // No matches still reach onSuccess, with an empty list.
        ArrayList arrayList = new ArrayList();
        Iterator it = p.iterator();
        while (it.hasNext()) {
            arrayList.add(aVar.messageToJson((RealmMediaItem) it.next()));
        }
        bVar.onSuccess(arrayList);
    }
}
