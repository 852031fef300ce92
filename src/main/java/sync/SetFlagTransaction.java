package sync;
import io.realm.Realm;

import io.realm.RealmQuery;

import app.model5.RealmFeedItem;

public final class SetFlagTransaction implements Realm.Transaction {
    public final String id;
    public final boolean flag;

    public SetFlagTransaction(String str, boolean z) {
        this.id = str;
        this.flag = z;
    }

    @Override
    public final void execute(Realm realm) {
        String id = this.id;
        boolean flag = this.flag;

        RealmQuery query = androidx.appcompat.app.a_2.e(realm, realm, RealmFeedItem.class, "id", id);
        Long deviceUserId = androidx.appcompat.view.a_2.b(query.b);
        RealmFeedItem text = (RealmFeedItem) androidx.appcompat.view.b_2.d(query.b, query, "deviceUserId", deviceUserId);
        if (text != null) {
            text.r(flag);
        }
    }
}
