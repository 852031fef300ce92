/*
 * Paged hot-topic list. Its items extend UserInfo with popular posts, a rank and a score.
 */
package models;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

import mobi.renvitec.widget.function.topic.TopicFeedData;

import app.callbacks3.PagedResponse;

import app.model4.UserInfo;

public class HotTopicListResponse extends PagedResponse<HotTopicListResponse.HotTopicItem> {
    @JSONField(name = "data")
    public List<HotTopicItem> data;

    /**
     * PageState is not a field of the response, so parsing never fills it.
     */
    public static class PageState {
        public boolean finished;
        /**
         * Starts as an empty list, never null.
         */
        public List<HotTopicItem> items = new ArrayList<>();
        public long timestamp;
    }

    public static class HotTopicItem extends UserInfo {
        @JSONField(name = "popular_posts")
        public List<TopicFeedData> popularPosts;
        @JSONField(name = "rank")
        public int rank;
        @JSONField(name = "score")
        public int score;
    }

    @Override
    public List getData() {
        return this.data;
    }

    @Override
    public boolean hasMore() {
        // For example, nextPage 3 gives true, while 0 or any negative value gives false.
        return ((long) this.nextPage) > 0;
    }
}
