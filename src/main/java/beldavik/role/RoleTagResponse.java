package beldavik.role;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import app.callbacks3.PagedResponse;

/**
 * One page of /api/v2/novel/fictions/characterTagList: the tags that users gave a character.
 */
public class RoleTagResponse extends PagedResponse<RoleTagResponse.RoleTag> {

    public List<RoleTag> data;

    @Override
    public List<RoleTag> getData() {
        return data;
    }

    @Override
    public boolean hasMore() {
        // Paging continues only while nextPage is positive.
        return nextPage > 0;
    }

    public static class RoleTag implements Serializable {
        public int id;

        public String name;

        @JSONField(name = "image_url")
        public String imageUrl;

        @JSONField(name = "is_quality")
        public boolean isQuality;

        @JSONField(name = "is_liked")
        public boolean isLiked;

        @JSONField(name = "like_count")
        public int likeCount;

        /**
         * The user who gave the tag.
         */
        @JSONField(name = "user_id")
        public long userId;

        @JSONField(name = "report_url")
        public String reportUrl;
    }
}
