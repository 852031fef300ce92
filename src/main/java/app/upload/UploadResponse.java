/*
 * JSON model for an upload reply: the base response fields plus a data object holding the url
 * field.
 */
package app.upload;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

import java.io.Serializable;

public class UploadResponse extends BaseResponse {
    @JSONField(name = "data")
    public UploadResponseData data;

    public static class UploadResponseData implements Serializable {
        @JSONField(name = "url")
        public String url;
    }
}
