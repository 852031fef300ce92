/*
 * Holds one page of TopicFeedData posts parsed by fastjson. Paging follows the server's has_more
 * flag.
 */
package app.model.feed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

import app.callbacks3.PagedResponse;
import mobi.renvitec.widget.function.topic.TopicFeedData;

public class TopicFeedListResponse extends PagedResponse<TopicFeedData> {

    @JSONField(name = "data")
    public ArrayList<TopicFeedData> data;

    @JSONField(name = "has_more")
    public boolean hasMore;

    @Override
    public List getData() {
        return data;
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }
}
