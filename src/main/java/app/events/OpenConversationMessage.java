/*
 * On invoke, builds an openConversation log message for the stored conversation id. The int
 * constructor argument is ignored.
 */
package app.events;

import kotlin.jvm.functions.Function0;

public final class OpenConversationMessage implements Function0 {
    public final String conversationId;
    
    public OpenConversationMessage(final String conversationId, final int i) {
        this.conversationId = conversationId;
    }
    
    @Override
    public final Object invoke() {
        return "openConversation: " + this.conversationId;
    }
}
