/*
 * Response model parsed by fastjson. It holds a list of conversation groups, each a conversation
 * id with its chat messages, plus the has_more and max_id paging fields.
 */
package im.recover;

import app.callbacks3.BaseResponse;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import chat.ChatModels;

public class MessageListResponse extends BaseResponse {
    public List<ConversationGroup> data;
    @JSONField(name = "has_more")
    public boolean hasMore;
    @JSONField(name = "max_id")
    public String nextMaxId;

    public static class ConversationGroup implements Serializable {
        @JSONField(name = "conversation_id")
        public String conversationId;
        public List<ChatModels.ChatMessage> messages;
    }
}
