/*
 * Response with a topic list and new-topic text; contentId and contentName carry no annotation,
 * and topicText and contentName start empty, not null.
 */
package app.fiction.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;

import app.callbacks3.BaseResponse;

import java.util.List;

@JSONType
public class TopicListResponse extends BaseResponse {
    @JSONField(name = "new_topic_text")
    public String topicText = "";
    @JSONField(name = "data")
    public List<TopicInfo> data;

    //app端赋值
    public int contentId;
    public String contentName = "";
}
