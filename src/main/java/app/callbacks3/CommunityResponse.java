/*
 * Reply carrying one community's details: conversation id, name, images, user count, a
 * treasure-box flag and an optional small block holding an image and a click URL. The nested
 * classes are Serializable, like the enclosing response through BaseResponse.
 */
package app.callbacks3;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CommunityResponse extends BaseResponse {

    @JSONField(name = "data")
    public CommunityInfo data;

    public static class CommunityInfo implements Serializable {
        @JSONField(name = "conversation_id")
        public String conversationId;
        @JSONField(name = "name")
        public String name;
        @JSONField(name = "icon_url")
        public String iconUrl;
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "background_image_url")
        public String backgroundImageUrl;
        @JSONField(name = "user_count")
        public int userCount;
        @JSONField(name = "has_treasure_box")
        public boolean hasTreasureBox;
        /**
         * Left null when the reply has no small_block key, so read its URLs only after a null
         * check.
         */
        @JSONField(name = "small_block")
        public SmallBlockInfo smallBlock;

        public static class SmallBlockInfo implements Serializable {
            @JSONField(name = "image_url")
            public String imageUrl;
            @JSONField(name = "click_url")
            public String clickUrl;
        }
    }
}
