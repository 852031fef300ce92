/*
 * Paged fastjson model whose data key yields RankingItem entries, returned through the
 * PagedResponse getData and hasMore overrides.
 */
package app.ranking3;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.PagedResponse;

import java.io.Serializable;
import java.util.List;

public class RankingPageResponse extends PagedResponse<app.ranking3.RankingPageResponse.RankingItem> {
    @JSONField(
            name = "data"
    )
    public List<app.ranking3.RankingPageResponse.RankingItem> data;

    public RankingPageResponse() {
    }

    @Override
    public List<app.ranking3.RankingPageResponse.RankingItem> getData() {
        return this.data;
    }

    /**
     * Uses the inherited nextPage: any nonzero value, even a negative one, counts as more, so 3
     * gives true and 0 gives false.
     */
    @Override
    public boolean hasMore() {
        return this.nextPage != 0;
    }

    public static class RankingItem implements Serializable {
        /**
         * The three counts start at -1, so a missing key stays distinguishable from a real 0.
         */
        @JSONField(
                name = "comment_count"
        )
        public int commentCount = -1;
        @JSONField(
                name = "image_url"
        )
        public String imageUrl;
        /**
         * A long, unlike the int comment and like counts, so it holds values beyond the int range.
         */
        @JSONField(
                name = "watch_count"
        )
        public long watchCount = -1L;
        @JSONField(
                name = "title"
        )
        public String title;
        @JSONField(
                name = "like_count"
        )
        public int likeCount = -1;
        @JSONField(
                name = "score_str"
        )
        public String scoreStr;
        /**
         * No default list, so tags is null when the key is absent.
         */
        @JSONField(
                name = "tags"
        )
        public List<app.ranking3.RankingPageResponse.RankingItem.RankingTag> tags;
        @JSONField(
                name = "rank"
        )
        public int rank;
        @JSONField(
                name = "id"
        )
        public int id;
        @JSONField(
                name = "subtitle"
        )
        public String subtitle;
        /**
         * Unannotated, so it binds from a JSON key named type if one is present.
         */
        public int type;
        @JSONField(
                name = "icon_font"
        )
        public String iconFont;

        public RankingItem() {
        }

        public static class RankingTag implements Serializable {
            @JSONField(
                    name = "id"
            )
            public int id;
            @JSONField(
                    name = "name"
            )
            public String name;

            public RankingTag() {
            }
        }
    }
}
