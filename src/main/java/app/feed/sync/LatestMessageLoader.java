/*
 * Finds one feed row of type 12 and gives a detached copy to a Single emitter, or
 * NoSuchElementException when none exists. The query has no sort, so when several rows match, the
 * one returned follows Realm's result order.
 */
package app.feed.sync;
import io.realm.Realm;

import io.reactivex.SingleEmitter;
import app.core.AudioCommunityObserver;
import app.model5.RealmFeedItem;

import io.realm.RealmQuery;

import java.util.NoSuchElementException;

public final class LatestMessageLoader implements Realm.Transaction {
    public final SingleEmitter callback;

    public LatestMessageLoader(SingleEmitter bVar) {
        this.callback = bVar;
    }

    @Override
    public final void execute(Realm rVar) {
        SingleEmitter bVar = this.callback;
        RealmQuery createRealmQuery = AudioCommunityObserver.createRealmQuery(rVar, rVar, RealmFeedItem.class);
        Integer num = 12;
        createRealmQuery.equalTo("type", num);
        RealmFeedItem item = (RealmFeedItem) createRealmQuery.findFirst();
        if (item == null) {
            bVar.onError(new NoSuchElementException());
            return;
        }
        // copyFromRealm detaches the object, so it stays usable after the transaction ends.
        bVar.onSuccess(rVar.copyFromRealm(item));
    }
}
