package imapi;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import app.callbacks3.BaseResponse;
import app.fiction.model.UserBrief;

/**
 * The pinned (sticky) message of a conversation, from /api/feeds/getStickyMessage.
 */
public class StickyInfos extends BaseResponse {
    @JSONField(name = "data")
    public MessagesItem messagesItem;

    /**
     * One pinned message: a click URL opens directly; otherwise its type picks what a tap shows
     * (an image, a treasure box described by extraData, or the text in StickyInfoDialog).
     */
    public static class MessagesItem implements Serializable {
        @JSONField(name = "type")
        public int type;

        @JSONField(name = "title")
        public String title;

        @JSONField(name = "subtitle")
        public String subtitle;

        @JSONField(name = "click_url")
        public String clickUrl;

        @JSONField(name = "image_url")
        public String imageUrl;

        @JSONField(name = "image_width")
        public int imageWidth;

        @JSONField(name = "image_height")
        public int imageHeight;

        @JSONField(name = "extra_data")
        public String extraData;

        /** When it was pinned, in milliseconds. */
        @JSONField(name = "created_at")
        public long createdAt;

        /** Who pinned it. */
        @JSONField(name = "user")
        public UserBrief userItem;
    }
}
