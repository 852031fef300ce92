/*
 * Holds topics from "data", each with an id, name, status, participant and follower counts and an
 * icon image.
 */
package app.feed.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import app.callbacks3.BaseResponse;

public class TopicListResponse
extends BaseResponse {
    @JSONField(name="data")
    public List<TopicListResponse.TopicItem> data;

    public static class TopicItem
    implements Serializable {
        @JSONField(name="id")
        public int id;
        @JSONField(name="name")
        public String name;
        @JSONField(name="status")
        public int status;
        @JSONField(name="participant_count")
        public int participantCount;
        @JSONField(name="follower_count")
        public int followerCount;
        @JSONField(name="icon_image_url")
        public String iconImageUrl;
        /**
         * Unlike the other fields, it carries no JSONField name; it starts false.
         */
        public boolean isEditing;
    }

}
