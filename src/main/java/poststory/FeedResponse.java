/*
 * Maps the JSON of a feed page for fastjson. The data object carries the login flag, the list of
 * posts, whether more pages follow, an optional floating image with its click and web page URLs,
 * and banner info. Each JSONField ties a snake_case key to its field, and keys absent from the
 * JSON leave the defaults of null, 0 or false.
 */
package poststory;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

import app.discover.allnovel.BannerResponse;

import java.io.Serializable;
import java.util.List;

public class FeedResponse extends BaseResponse {

    @JSONField(name = "data")
    public FeedData data;


    public static class FeedData implements Serializable {
        @JSONField(name = "is_login")
        public boolean isLogin;

        @JSONField(name = "list")
        public List<FeedItem> list;

        /**
         * Stays false when the key is absent.
         */
        @JSONField(name = "has_more")
        public boolean hasMore;

        @JSONField(name = "float_image_url")
        public String floatImageUrl;
        @JSONField(name = "float_click_url")
        public String floatClickUrl;

        /** The collection's web page, opened from the float image; simpleGuideUrl when absent. */
        @JSONField(name = "simple_webpage_url")
        public String simpleWebpageUrl;
        @JSONField(name = "simple_guide_url")
        public String simpleGuideUrl;

        @JSONField(name = "info")
        public BannerResponse.BannerData info;

        public static class FeedItem implements Serializable {
            @JSONField(name = "id")
            public int id;

            @JSONField(name = "nickname")
            public String nickName;

            /**
             * Read from the image_url key.
             */
            @JSONField(name = "image_url")
            public String authorAvatar;

            @JSONField(name = "title")
            public String title;

            @JSONField(name = "content")
            public String content;

            @JSONField(name = "illustration_url")
            public String illustrationUrl;

            @JSONField(name = "click_url")
            public String clickUrl;

            /**
             * This and the other count fields stay 0 when their keys are missing.
             */
            @JSONField(name = "like_count")
            public int likeCount;

            @JSONField(name = "comment_count")
            public int commentCount;

            @JSONField(name = "view_count")
            public int viewCount;

            @JSONField(name = "is_liked")
            public boolean isLiked;

            @JSONField(name = "community_level")
            public int communityLevel;

            @JSONField(name = "exp")
            public int exp;

            @JSONField(name = "next_level_exp")
            public int nextLevelExp;

            @JSONField(name = "is_top")
            public boolean isTop;

            @JSONField(name = "list_from")
            public String listFrom;

            /**
             * A long, unlike the post's int id.
             */
            @JSONField(name = "user_id")
            public long userId;

            /**
             * Has no JSONField, so fastjson matches it only to a key named fromPage; otherwise it
             * stays 0.
             */
            public int fromPage;

        }
    }
}
