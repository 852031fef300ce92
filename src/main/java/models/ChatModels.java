package models;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import app.model4.UserInfo;

/**
 * One page of the feed sync: the chat messages received since the last sync time, oldest first
 * (the last one's id is stored as the next sync point), and whether more pages wait.
 */
public class ChatModels implements Serializable {
    @JSONField(name = "data")
    public List<ChatMessage> data;
    @JSONField(name = "has_more")
    public boolean hasMore;
    /** The server's time when the page was sent. */
    @JSONField(name = "timestamp")
    public long timestamp;

    /** One message as the server sends it; type 6 is a control message, 10 a voice message. */
    public static class ChatMessage implements Serializable {
        @JSONField(name = "id")
        public String id;
        @JSONField(name = "message_id")
        public Long messageId;
        @JSONField(name = "conversation_id")
        public String conversationId;
        @JSONField(name = "from_user_id")
        public long fromUserId;
        @JSONField(name = "user")
        public UserInfo user;
        @JSONField(name = "type")
        public int type;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "subtitle")
        public String subTitle;
        @JSONField(name = "click_url")
        public String clickUrl;
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "original_image_url")
        public String originalImageUrl;
        @JSONField(name = "image_width")
        public int imageWidth;
        @JSONField(name = "image_height")
        public int imageHeight;
        @JSONField(name = "media_url")
        public String mediaUrl;
        @JSONField(name = "media_duration")
        public long mediaDuration;
        @JSONField(name = "language")
        public String language;
        @JSONField(name = "created_at")
        public long createdAt;
        @JSONField(name = "extra_data")
        public String extraData;
    }
}
