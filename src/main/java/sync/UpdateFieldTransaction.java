package sync;

import io.realm.RealmQuery;

import app.model5.RealmFeedItem;

public final class UpdateFieldTransaction implements io.realm.r_2.a_2 {
    public final String id;
    public final String value;

    public UpdateFieldTransaction(String str, String str2) {
        this.id = str;
        this.value = str2;
    }

    @Override
    public final void c(io.realm.r_2 realm) {
        String id = this.id;
        String value = this.value;

        realm.a();
        RealmQuery query = new RealmQuery<>(realm, RealmFeedItem.class);
        query.d("id", id);
        RealmFeedItem text = (RealmFeedItem) query.j();
        if (text != null) {
            text.setAvatarUrl(value);
        }
    }
}
