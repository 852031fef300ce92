/*
 * Response wrapper whose `data` holds a single comment's content string, parsed from the "data"
 * key.
 */
package app.comment3;

import app.callbacks3.BaseResponse;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CommentDetailResult extends BaseResponse {
    @JSONField(name = "data")
    public CommentDetailData data;

    public static class CommentDetailData implements Serializable {
        @JSONField(name = "content")
        public String content;
    }
}
