/*
 * Wraps the chat messages found under the messages key of a JSON payload.
 */
package app.comic.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class ChatMessageList implements Serializable {
    @JSONField(name = "messages")
    public List<ChatMessage> messages;
}
