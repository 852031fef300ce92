/*
 * JSON model of a topic feed: a title and click link at the top level, beside the list of feed
 * items.
 */
package app.social2;

import app.callbacks3.BaseResponse;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import mobi.renvitec.widget.function.topic.TopicFeedData;

public class TopicFeedResponse extends BaseResponse {
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "click_url")
    public String clickUrl;
    @JSONField(name = "data")
    public List<TopicFeedData> data;
}
