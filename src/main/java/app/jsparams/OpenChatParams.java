package app.jsparams;

import java.io.Serializable;

/**
 * The chat the page asks to open: the conversation and the other side's nickname and avatar.
 */
public class OpenChatParams implements Serializable {
    public String conversationId;
    public String nickname;
    public String headerUrl;
}
