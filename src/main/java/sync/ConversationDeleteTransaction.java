/*
 * Clears a conversation's history inside a Realm transaction. It deletes every media item whose
 * conversationId matches. Then, if a feed item with that id exists, it resets three of that item's
 * fields and posts EVENT_MESSAGE_CLEARED on the EventBus with the id as its extra.
 */
package sync;
import io.realm.Realm;

import io.realm.RealmQuery;

import app.events.NamedValue;
import app.model5.RealmFeedItem;
import app.model5.RealmMediaItem;

import org.greenrobot.eventbus.EventBus;

public final class ConversationDeleteTransaction implements Realm.Transaction {
    public final String conversationId;

    public ConversationDeleteTransaction(String str) {
        this.conversationId = str;
    }

    @Override
    public final void execute(Realm realm) {
        String conversationId = this.conversationId;

        RealmQuery query = realm.where(RealmMediaItem.class);
        query.equalTo("conversationId", conversationId);
        // The media items are deleted even when no feed item with this id is found.
        query.findAll().deleteAllFromRealm();

        RealmQuery query2 = realm.where(RealmFeedItem.class);
        query2.equalTo("id", conversationId);
        RealmFeedItem conversation = (RealmFeedItem) query2.findFirst();
        // The event is posted only when the conversation row exists; a missing row leaves only the
        // media deletions.
        if (conversation != null) {
            conversation.F(null);
            conversation.h0("");
            conversation.j0(0L);
            NamedValue event = new NamedValue("EVENT_MESSAGE_CLEARED");
            event.extra = conversationId;
            EventBus.getDefault().post(event);
        }
    }
}
