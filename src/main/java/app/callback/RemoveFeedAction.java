/*
 * Pairs two untyped references and a long, read differently per interface. As a datatransport
 * critical section it treats them as an Uploader and a TransportContext and stores the next call
 * time as the clock's current time plus the long as a delay. As a dialog button listener it treats
 * them as a conversation-delete listener and a Context, uses the long as a user id, and posts a
 * removal request for that user in the listener's conversation.
 */
package app.callback;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import app.dialog2.BaseDialogBuilder;
import app.dialog2.InfoDialog;
import greeting.Conversation;
import app.greeting.ConversationDeleteListener;
import app.greeting.ShowErrorHandler;
import app.callbacks3.BaseResponse;
import app.util2.ApiRequests;

import java.util.HashMap;
import java.util.Objects;

public final class RemoveFeedAction implements SynchronizationGuard.CriticalSection, BaseDialogBuilder.ButtonClickListener {
    public final Object owner;
    public final Object context;
    public final long delayMillis;

    public RemoveFeedAction(Object owner, Object context, long delayMillis) {
        this.owner = owner;
        this.context = context;
        this.delayMillis = delayMillis;
    }

    @Override
    public Object execute() {
        Uploader uploader = (Uploader) this.owner;
        TransportContext transportContext = (TransportContext) this.context;
        long delayMillis = this.delayMillis;
        uploader.eventStore.recordNextCallTime(transportContext, uploader.clock.getTime() + delayMillis);
        return null;
    }

    @Override
    public void onClick(Dialog dialog, View which) {
        ConversationDeleteListener listener = (ConversationDeleteListener) this.owner;
        Context context = (Context) this.context;
        long id = this.delayMillis;
        InfoDialog infoDialog = (InfoDialog) dialog;
        Conversation conversation = listener.conversation;
        Objects.requireNonNull(conversation);
        HashMap params = new HashMap();
        // The id goes out as a decimal string under user_ids, and the same context is passed twice
        // to the error handler.
        params.put("user_ids", id + "");
        params.put("conversation_id", conversation.conversationId);
        ApiRequests.postWithParams("/api/feeds/remove", null, params, new ShowErrorHandler(conversation, context, context), BaseResponse.class);
    }
}
