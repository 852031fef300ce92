/*
 * A paged list of ranked items whose getData returns the "data" list to the PagedResponse base
 * from app.model4, not the app.callbacks3 base that ForumPageResponse and TopicFeedResponse
 * extend; it does not override hasMore.
 */
package app.feed.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import app.model4.PagedResponse;

public class RankingListResponse
extends PagedResponse<RankingListResponse.RankingItem> {
    @JSONField(name="data")
    public List<RankingItem> data;

    @Override
    public List<RankingItem> getData() {
        return this.data;
    }

    public static class RankingItem
    implements Serializable {
        /**
         * The tags are RankingTag entries, each with an id and a name.
         */
        @JSONField(name="tags")
        public List<RankingTag> tags;
        @JSONField(name="id")
        public int id;
        @JSONField(name="score_str")
        public String scoreStr;
        @JSONField(name="image_url")
        public String imageUrl;
        @JSONField(name="icon_font")
        public String iconFont;
        @JSONField(name="title")
        public String title;
        @JSONField(name="subtitle")
        public String subtitle;
        @JSONField(name="rank")
        public int rank;
        /**
         * Has no JSONField, so fastjson binds it by its own name when the reply has a "type" key.
         */
        public int type;

        public static class RankingTag
        implements Serializable {
            @JSONField(name="id")
            public int id;
            @JSONField(name="name")
            public String name;
        }

    }

}
