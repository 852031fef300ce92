/*
 * Response holding one topic; contentId and contentName carry no annotation, and contentName
 * starts empty.
 */
package app.fiction.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;

import app.callbacks3.BaseResponse;

@JSONType
public class TopicResponse extends BaseResponse {
    @JSONField(name = "data")
    public TopicInfo data;

    //app端赋值
    public int contentId;
    public String contentName = "";
}
