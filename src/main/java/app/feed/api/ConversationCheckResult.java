package app.feed.api;

import app.callbacks3.BaseResponse;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of /api/feeds/checkUserConversations: for each asked conversation, whether the current
 * user has joined it.
 */
public class ConversationCheckResult extends BaseResponse {
    public List<Item> data;
    @JSONField(name = "current_user_id")
    public Long currentUserId;

    public static class Item implements Serializable {
        @JSONField(name = "conversation_id")
        public String conversationId;
        /**
         * 1 when the current user has joined the conversation.
         */
        @JSONField(name = "is_join")
        public int isJoin;
    }
}
