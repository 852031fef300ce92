package app.feed.sync;
import io.realm.Realm;

import app.async.BitmapCallback;
import app.async.internal.ImageCallbacks;
import app.core.AudioCommunityObserver;
import app.model5.RealmFeedItem;

import io.realm.RealmQuery;

/**
 * Hands the callback one type-12 feed row. No sort is applied, so when several rows match, none is
 * preferred.
 */
public final class LatestMessageLoader implements Realm.Transaction {
    public final BitmapCallback callback;

    public LatestMessageLoader(BitmapCallback bVar) {
        this.callback = bVar;
    }

    @Override
    public final void execute(Realm rVar) {
        BitmapCallback bVar = this.callback;
        RealmQuery createRealmQuery = AudioCommunityObserver.createRealmQuery(rVar, rVar, RealmFeedItem.class);
        Integer num = 12;
        createRealmQuery.b.a();
        // The callback must be a BitmapCallbackImpl or the cast fails.
        createRealmQuery.equalTo("type", num);
        ((ImageCallbacks.BitmapCallbackImpl) bVar).onSuccess(rVar.o((RealmFeedItem) createRealmQuery.findFirst()));
    }
}
