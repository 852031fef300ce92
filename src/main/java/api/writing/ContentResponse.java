/*
 * Wraps a reply whose data holds a single content string; data stays null when the reply lacks
 * that key.
 */
package api.writing;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import app.callbacks3.BaseResponse;

public class ContentResponse extends BaseResponse {
    @JSONField(name = "data")
    public ContentBody data;

    public static class ContentBody implements Serializable {
        @JSONField(name = "content")
        public String content;
    }
}
