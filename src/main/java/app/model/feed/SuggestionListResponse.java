/*
 * Holds one page of user suggestions, where each entry extends UserInfo with a subtitle, its color
 * string and a list of recent posts. It also carries an integer read from user_suggestions_index.
 */
package app.model.feed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import app.callbacks3.PagedResponse;
import app.model4.UserInfo;
import mobi.renvitec.widget.function.topic.TopicFeedData;

public class SuggestionListResponse extends PagedResponse<SuggestionListResponse.SuggestionTopic> {

    @JSONField(name = "data")
    public List<SuggestionTopic> data;

    @JSONField(name = "user_suggestions_index")
    public int userSuggestionIndex;

    @Override
    public List getData() {
        return data;
    }

    /**
     * Unlike the has_more pages, this ends paging on the inherited nextPage: any value above zero
     * means more pages, and zero or a negative value ends the list.
     */
    @Override
    public boolean hasMore() {
        return nextPage > 0;
    }



    public static class SuggestionTopic extends UserInfo {

        @JSONField(name = "subtitle_color")
        public String subtitleColor;

        @JSONField(name = "subtitle")
        public String subtitle;

        @JSONField(name = "recent_posts")
        public List<TopicFeedData> recentPosts;

    }
}
