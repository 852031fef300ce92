package models;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * The extra data of a control message (chat message type 6): what to do ("delete",
 * "update_conversation_info", "update_user_info") and the message or user it concerns.
 */
public class ControlMessage implements Serializable {
    @JSONField(name = "action")
    public String action;
    @JSONField(name = "message_id")
    public Long messageId;
    @JSONField(name = "user_id")
    public long userId;
}
