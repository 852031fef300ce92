package sync;

import io.realm.RealmQuery;

import app.events.NamedValue;
import app.model5.RealmFeedItem;
import app.model5.RealmMediaItem;

import org.greenrobot.eventbus.EventBus;

public final class ConversationDeleteTransaction implements io.realm.r_2.a_2 {
    public final String conversationId;

    public ConversationDeleteTransaction(String str) {
        this.conversationId = str;
    }

    @Override
    public final void c(io.realm.r_2 realm) {
        String conversationId = this.conversationId;

        realm.a();
        RealmQuery query = new RealmQuery<>(realm, RealmMediaItem.class);
        query.d("conversationId", conversationId);
        query.h().c();

        realm.a();
        RealmQuery query2 = new RealmQuery<>(realm, RealmFeedItem.class);
        query2.d("id", conversationId);
        RealmFeedItem conversation = (RealmFeedItem) query2.j();
        if (conversation != null) {
            conversation.setMediaInfo(null);
            conversation.setMediaUrl("");
            conversation.setCreatedAt(0L);
            NamedValue event = new NamedValue("EVENT_MESSAGE_CLEARED");
            event.extra = conversationId;
            EventBus.getDefault().post(event);
        }
    }
}
