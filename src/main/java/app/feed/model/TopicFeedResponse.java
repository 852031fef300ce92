/*
 * Pages topic feed entries: getData returns the "data" list, and hasMore stays true while the
 * inherited nextPage is above zero.
 */
package app.feed.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

import app.callbacks3.PagedResponse;
import mobi.renvitec.widget.function.topic.TopicFeedData;

public class TopicFeedResponse extends PagedResponse<TopicFeedData> {
    @JSONField(name = "data")
    public ArrayList<TopicFeedData> data;
    /**
     * Read as a long here, while ForumPageResponse reads the same key as an int.
     */
    @JSONField(name = "items_count_per_page")
    public long itemCount;

    @Override
    public List<TopicFeedData> getData() {
        return this.data;
    }

    @Override
    public boolean hasMore() {
        return this.nextPage > 0;
    }
}
