/*
 * Response body for a list of topics, parsed with fastjson into Topic2 items. Annotated fields
 * read the snake_case JSON keys, while id, name and description read keys of the same name.
 */
package app.model7;

import app.callbacks3.BaseResponse;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class TopicListResponse extends BaseResponse {
    public List<Topic2> data;

    public static class Topic2 implements Serializable {
        public int id;
        public String name;
        public String description;
        /**
         * Read from adjust_topic_id; it stays 0 when the key is missing.
         */
        @JSONField(name = "adjust_topic_id")
        public int adjustTopicId;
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
        @JSONField(name = "is_following")
        public boolean isFollowing;
    }
}
