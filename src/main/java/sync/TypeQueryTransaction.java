/*
 * Finds, inside a Realm transaction, the first feed item of a given type for the current user. It
 * delivers that item on the main thread as an IMService.IMMessage built from three of its fields,
 * with a detached copy of the row set as the tag. When no row matches, null is delivered instead,
 * so the callback runs once either way.
 */
package sync;
import io.realm.RealmResults;
import io.realm.Realm;

import io.realm.RealmQuery;
import io.realm.internal.UncheckedRow;

import app.callback4.ResultCallback;
import app.core.AudioCommunityObserver;
import app.core2.UserManager;
import app.model5.RealmFeedItem;
import app.net.request.DeferredAction;

import handler.WorkerHelper;

import mobi.renvitec.module.base.service.im.IMService;

public final class TypeQueryTransaction implements Realm.Transaction {
    public final int type;
    public final ResultCallback callback;

    public TypeQueryTransaction(int type, ResultCallback callback) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final void execute(Realm realm) {
        int type = this.type;
        ResultCallback callback = this.callback;
        RealmQuery query = AudioCommunityObserver.createRealmQuery(realm, realm, RealmFeedItem.class);
        // Boxing to Integer selects the equalTo overload for an Integer field value.
        Integer numericLiteral = type;
        query.equalTo("type", numericLiteral);
        Long deviceUserId = UserManager.getUserId();
        RealmResults results = query.equalTo("deviceUserId", deviceUserId).findAll();
        boolean empty = results.isEmpty();
        RealmFeedItem feedItem;
        if (!empty) {
            // No sort is applied, so "first" is the first row in the results' natural order.
            feedItem = (RealmFeedItem) results.first();
        } else {
            feedItem = null;
        }
        IMService.IMMessage ds;
        if (feedItem != null) {
            // The detached copy stays usable on the main thread after the transaction ends, while
            // the three constructor fields are read from the managed row now.
            RealmFeedItem mutableFeedItem = realm.copyFromRealm(feedItem);
            ds = new IMService.IMMessage(feedItem.b(), feedItem.g(), feedItem.f());
            ds.setTag(mutableFeedItem);
        } else {
            ds = null;
        }
        // Posting hands the result to the main thread, outside this transaction's thread.
        WorkerHelper.INSTANCE.runOnMainThread(new DeferredAction(callback, ds, 1));
    }
}
