/*
 * Response body for a list of groups, parsed with fastjson into Group2 items whose annotated
 * fields take their values from the snake_case JSON keys.
 */
package app.model7;

import app.callbacks3.BaseResponse;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class GroupListResponse extends BaseResponse {
    public List<Group2> data;

    public static class Group2 implements Serializable {
        public int id;
        public String name;
        public String description;
        @JSONField(name = "owner_id")
        public int ownerId;
        /**
         * Read as a long from recent_post_created_at, with no conversion applied here.
         */
        @JSONField(name = "recent_post_created_at")
        public long recentPostCreatedAt;
        /**
         * Read from show_at_left_side; false when the key is absent, as with any unset boolean
         * field.
         */
        @JSONField(name = "show_at_left_side")
        public boolean showAtLeftSide;
        @JSONField(name = "icon_image_url")
        public String iconImageUrl;
        @JSONField(name = "preview_image_url")
        public String previewImageUrl;
        @JSONField(name = "banner_image_url")
        public String bannerImageUrl;
        @JSONField(name = "participant_count")
        public int participantCount;
        @JSONField(name = "watch_count")
        public int watchCount;
        @JSONField(name = "follower_count")
        public int followerCount;
        /**
         * Read from is_following; false when the key is missing.
         */
        @JSONField(name = "is_following")
        public boolean isFollowing;
    }
}
