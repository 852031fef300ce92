package sync;
import io.realm.Realm;

import io.realm.RealmQuery;

import app.callback4.ResultCallback;
import app.model5.RealmFeedItem;

public final class FeedItemQueryTransaction implements Realm.Transaction {
    public final String id;
    public final ResultCallback callback;

    public FeedItemQueryTransaction(String str, ResultCallback resultCallback) {
        this.id = str;
        this.callback = resultCallback;
    }

    @Override
    public final void execute(Realm realm) {
        String id = this.id;
        ResultCallback callback = this.callback;

        RealmQuery query = androidx.appcompat.app.a_2.e(realm, realm, RealmFeedItem.class, "id", id);
        Long deviceUserId = androidx.appcompat.view.a_2.b(query.b);
        RealmFeedItem mutableFeedItem = (RealmFeedItem) androidx.appcompat.view.b_2.d(query.b, query, "deviceUserId", deviceUserId);
        if (mutableFeedItem != null) {
            callback.onResult(mutableFeedItem);
        }
    }
}
