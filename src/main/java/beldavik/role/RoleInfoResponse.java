package beldavik.role;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import app.callbacks3.BaseResponse;

/**
 * Answer of /api/v2/novel/fictions/characterInfo: one character of a work.
 */
public class RoleInfoResponse extends BaseResponse {

    public RoleInfo data;

    public static class RoleInfo implements Serializable {
        public int id;

        public String name;

        @JSONField(name = "avatar_url")
        public String avatarUrl;

        /**
         * The character card image; empty when the character has none.
         */
        @JSONField(name = "image_card")
        public String image_card;

        @JSONField(name = "is_liked")
        public boolean isLiked;

        @JSONField(name = "like_count")
        public int likeCount;

        /**
         * Whether the character was created by the work's author.
         */
        @JSONField(name = "is_author")
        public boolean isAuthor;

        /**
         * The work the character belongs to.
         */
        public Content content;

        @JSONField(name = "info_click_url")
        public String infoClickUrl;
    }

    public static class Content implements Serializable {
        public String title;
    }
}
