/*
 * Holds a target and a value whose roles depend on kind. Kind 0 builds a connection-failure log
 * message from an HTTP data source's URI and an IOException. Kind 1 removes a deleted message from
 * an open conversation's adapter. Every other kind converts a list of Session rows to models and
 * passes them to a ResultCallback.
 */
package app.audio.source;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.buffer.CollectionUtils2;
import app.callback4.ResultCallback;
import app.conversation.ConversationDetailFragment;
import app.db.Session;
import app.event2.MessageDeleteEvent;
import app.greeting.ConversationAdapter;
import app.model5.RealmMediaItem;

public final class ListCallbackAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object target;
    public final Object value;

    public ListCallbackAction(Object obj, Object value, int kind) {
        this.kind = kind;
        this.target = obj;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                ResultCallback resultCallback = (ResultCallback) this.value;
                List list = (List) this.target;
                // When CollectionUtils2.isEmpty reports the list as empty, the callback gets null
                // rather than an empty list.
                if (CollectionUtils2.isEmpty(list)) {
                    resultCallback.onResult(null);
                    return null;
                }
                ArrayList arrayList = new ArrayList();
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    // Models keep the order of the session list.
                    arrayList.add(((Session) iterator.next()).toModel());
                }
                resultCallback.onResult(arrayList);
                return null;
            }
            ConversationDetailFragment conversationDetailFragment = (ConversationDetailFragment) this.target;
            MessageDeleteEvent messageDeleteEvent = (MessageDeleteEvent) this.value;
            // Events for other conversations are ignored, so only the fragment showing that
            // conversation changes.
            if (conversationDetailFragment.conversationId.equals(messageDeleteEvent.getConversationId())) {
                ConversationAdapter messageAdapter = conversationDetailFragment.adapter;
                long messageId = messageDeleteEvent.getMessageId();
                int itemCount = messageAdapter.getItemCount();
                int foundIndex = -1;
                int index = itemCount - 1;
                // Search from the newest message backwards
                while (true) {
                    if (index < 0) {
                        break;
                    }
                    RealmMediaItem realmMediaItem = (RealmMediaItem) messageAdapter.getItem(index);
                    // Null items are skipped. An item matches when its g1() value equals the
                    // event's message id, and because the scan runs from the end, only the last
                    // such item is removed.
                    if (realmMediaItem == null || messageId != realmMediaItem.g1()) {
                        index--;
                    } else {
                        foundIndex = index;
                        break;
                    }
                }
                // foundIndex stays -1 when no item matches, and then the adapter is left
                // unchanged.
                if (foundIndex >= 0) {
                    messageAdapter.removeItem(foundIndex);
                    return null;
                }
                return null;
            }
            return null;
        }
        MgtHttpDataSource mgtHttpDataSource = (MgtHttpDataSource) this.target;
        IOException exception = (IOException) this.value;
        Objects.requireNonNull(mgtHttpDataSource);
        // Yields text of the form "Unable to connect to <uri>: <exception>", built from the data
        // spec the source holds.
        return "Unable to connect to " + mgtHttpDataSource.dataSpec.uri + ": " + exception;
    }
}
