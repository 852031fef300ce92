/*
 * Reads up to limit feed items of type 10, newest date first, and hands them to a Single emitter
 * as a list of JSON objects. The query runs inside a Realm transaction, and the results are copied
 * out with copyFromRealm, so the JSON is built from detached objects. Each item is mapped field by
 * field into a fixed set of keys. The list keeps the query order.
 */
package app.feed.sync;
import io.realm.Sort;
import io.realm.Realm;

import io.reactivex.SingleEmitter;
import app.model5.RealmFeedItem;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConversationListLoader implements Realm.Transaction {
    public final SingleEmitter callback;
    public final ChatPushHandler handler;
    public final int limit;

    public ConversationListLoader(ChatPushHandler chatPushHandler, int i, SingleEmitter bitmapCallback) {
        this.handler = chatPushHandler;
        this.limit = i;
        this.callback = bitmapCallback;
    }

    @Override
    public final void execute(Realm rVar) {
        ChatPushHandler aVar = this.handler;
        int i = this.limit;
        SingleEmitter bVar = this.callback;
        Objects.requireNonNull(aVar);
        RealmQuery realmQuery = rVar.where(RealmFeedItem.class);
        // Only rows whose type equals 10 are listed.
        Integer num = 10;
        realmQuery.equalTo("type", num);
        realmQuery.sort("date", Sort.DESCENDING);
        // The limit applies after sorting, so a limit of 5 returns the five rows with the latest
        // dates.
        realmQuery.limit(i);
        List p = rVar.copyFromRealm(realmQuery.findAll());
        ArrayList arrayList = new ArrayList();
        for (RealmFeedItem realmFeedItem : (List<RealmFeedItem>) p) {
            JSONObject jsonObject;
            // A null element yields a null entry, which keeps list positions aligned with the
            // query results.
            if (realmFeedItem == null) {
                jsonObject = null;
            } else {
                jsonObject = new JSONObject();
                try {
                    jsonObject.put("id", realmFeedItem.b());
                    jsonObject.put("type", realmFeedItem.N());
                    jsonObject.put("imageUrl", realmFeedItem.f());
                    // A null background becomes "", so this key stays in the object; for the other
                    // keys, JSONObject.put with a null value leaves the key out.
                    jsonObject.put("backgroundUrl", realmFeedItem.v() == null ? "" : realmFeedItem.v());
                    jsonObject.put("title", realmFeedItem.g());
                    jsonObject.put("subTitle", realmFeedItem.L0());
                    jsonObject.put("description", realmFeedItem.e1());
                    jsonObject.put("date", realmFeedItem.O());
                    jsonObject.put("unReadMessageCount", realmFeedItem.D());
                    jsonObject.put("sticky", realmFeedItem.K());
                    jsonObject.put("sendMessageDisable", realmFeedItem.l());
                    jsonObject.put("treasureBoxDisable", realmFeedItem.k1());
                    jsonObject.put("markReadId", realmFeedItem.I());
                    jsonObject.put("subTitleColor", realmFeedItem.getContent());
                    jsonObject.put("noDisturb", realmFeedItem.B());
                    jsonObject.put("userCount", realmFeedItem.a());
                    jsonObject.put("maxUserCount", realmFeedItem.W0());
                    jsonObject.put("ownerUserId", realmFeedItem.C0());
                    jsonObject.put("haveAit", realmFeedItem.P());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            arrayList.add(jsonObject);
        }
        // onSuccess is reached even with no matches, carrying an empty list.
        bVar.onSuccess(arrayList);
    }
}
