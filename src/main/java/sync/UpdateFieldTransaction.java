/*
 * Writes a string through k(value), inside a Realm transaction, on the feed item with the given
 * id. Unlike SetFlagTransaction, the lookup is not limited to the current user, and the first row
 * with that id is used.
 */
package sync;
import io.realm.Realm;

import io.realm.RealmQuery;

import app.model5.RealmFeedItem;

public final class UpdateFieldTransaction implements Realm.Transaction {
    public final String id;
    public final String value;

    public UpdateFieldTransaction(String str, String str2) {
        this.id = str;
        this.value = str2;
    }

    @Override
    public final void execute(Realm realm) {
        String id = this.id;
        String value = this.value;

        RealmQuery query = realm.where(RealmFeedItem.class);
        query.equalTo("id", id);
        RealmFeedItem text = (RealmFeedItem) query.findFirst();
        // When no row has this id, nothing is written.
        if (text != null) {
            text.k(value);
        }
    }
}
