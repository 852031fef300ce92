package app.jsparams;

import java.io.Serializable;

/**
 * The conversation a page action applies to, and for setConversationNoDisturbing whether it should
 * stay silent.
 */
public class ConversationParams implements Serializable {
    public String conversationId;
    public boolean noDisturbing;
}
