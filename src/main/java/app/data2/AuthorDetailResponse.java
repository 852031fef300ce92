/*
 * Response model for an author detail request. data holds an AuthorInfo parsed with fastjson, and
 * JSONField names map snake_case keys to the Java fields. AuthorInfo and its nested AuthorContent
 * are both Serializable.
 */
package app.data2;

import app.callbacks3.BaseResponse;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 作者接口返回 Model
 */
public class AuthorDetailResponse extends BaseResponse {
    public AuthorInfo data;

    public static class AuthorInfo implements Serializable {
        public int id;
        public String name;
        public int height;
        /**
         * The JSON key body_weight fills weight, which is an int like height.
         */
        @JSONField(name = "body_weight")
        public int weight;
        public int gender;
        public String birthday;
        @JSONField(name = "avatar_url")
        public String avatarUrl;
        public String description;
        public AuthorContent content;

        @JSONField(name = "like_count")
        public int likeCount;
        @JSONField(name = "is_liked")
        public boolean isLiked;
        @JSONField(name = "is_author")
        public boolean isAuthor;

        @JSONField(name = "display_status")
        public int displayStatus;// 显示状态

        /**
         * The key card_image_url fills image_card, the only Java field here with an underscore in
         * its name.
         */
        @JSONField(name = "card_image_url")
        public String image_card;

        @JSONField(name = "info_click_url")
        public String infoClickUrl; // 跳转 url

        /**
         * Carries only a title for the author's content.
         */
        public static class AuthorContent implements Serializable{
            public String title;
        }
    }

}
