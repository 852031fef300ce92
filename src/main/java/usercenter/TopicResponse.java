package usercenter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.model4.PagedResponse;

/** One page of the topics a user follows. */
public class TopicResponse extends PagedResponse<TopicResponse.Topic> {
    @JSONField(name = "data")
    public List<Topic> data = new ArrayList<>();

    @Override
    public List<Topic> getData() {
        return data;
    }

    public static class Topic implements Serializable {
        @JSONField(name = "id")
        public int id;

        @JSONField(name = "name")
        public String name;

        @JSONField(name = "image_url")
        public String image_url;

        /** Shown when the topic has no image of its own. */
        @JSONField(name = "banner_image_url")
        public String bannerImageUrl;

        /** 0 when the topic has no owner. */
        @JSONField(name = "owner_id")
        public long ownerId;

        @JSONField(name = "is_following")
        public boolean isFollowing;
    }
}
