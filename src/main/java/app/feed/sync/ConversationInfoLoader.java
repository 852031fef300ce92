/*
 * Looks up the newest stored message for the conversation whose id is read from a JSON object, and
 * reports it through a Single emitter. The lookup runs as a Realm transaction. The id comes from
 * the "id" key, and an empty or missing id fails the emitter. A found message is turned into JSON
 * by the handler's messageToJson before onSuccess.
 */
package app.feed.sync;
import io.realm.Sort;
import io.realm.Realm;

import android.text.TextUtils;

import io.reactivex.SingleEmitter;
import app.model5.RealmMediaItem;

import io.realm.RealmQuery;

import java.util.Objects;

import org.json.JSONObject;

public final class ConversationInfoLoader implements Realm.Transaction {
    public final SingleEmitter callback;
    public final ChatPushHandler handler;
    public final JSONObject json;

    public ConversationInfoLoader(ChatPushHandler aVar, JSONObject jSONObject, SingleEmitter bVar) {
        this.handler = aVar;
        this.json = jSONObject;
        this.callback = bVar;
    }

    @Override
    public final void execute(Realm rVar) {
        ChatPushHandler aVar = this.handler;
        JSONObject jSONObject = this.json;
        SingleEmitter bVar = this.callback;
        Objects.requireNonNull(aVar);
        String conversationId;
        // A null object, a missing "id" key or a non-string value all leave conversationId null,
        // so the single emptiness check below catches them together.
        if (jSONObject != null) {
            try {
                conversationId = jSONObject.getString("id");
            } catch (Exception e) {
                e.printStackTrace();
                conversationId = null;
            }
        } else {
            conversationId = null;
        }
        // TextUtils.isEmpty treats null and "" alike; either one ends in onError and no query
        // runs.
        if (TextUtils.isEmpty(conversationId)) {
            RuntimeException e = new RuntimeException("no conversation");
            bVar.onError(e);
        } else {
            RealmQuery realmQuery = rVar.where(RealmMediaItem.class);
            realmQuery.equalTo("conversationId", conversationId);
            // Sorting by createAt descending makes findFirst return the newest message of the
            // conversation.
            realmQuery.sort("createAt", Sort.DESCENDING);
            RealmMediaItem realmMediaItem = (RealmMediaItem) realmQuery.findFirst();
            if (realmMediaItem != null) {
                JSONObject messageJson = aVar.messageToJson(realmMediaItem);
                bVar.onSuccess(messageJson);
            } else {
                // No stored message for the id also ends in onError, so each branch makes one
                // terminal call on the emitter.
                Throwable e = new Throwable("empty dat");
                bVar.onError(e);
            }
        }
    }
}
