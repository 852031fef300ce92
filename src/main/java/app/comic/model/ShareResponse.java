/*
 * Response whose data is a ShareData carrying the share text read from the share_text key.
 */
package app.comic.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;

import app.callbacks3.BaseResponse;

import java.io.Serializable;

@JSONType
public class ShareResponse extends BaseResponse {
    @JSONField(name = "data")
    public ShareData data;

    public static class ShareData implements Serializable {
        @JSONField(name = "share_text")
        public String text;
    }
}
