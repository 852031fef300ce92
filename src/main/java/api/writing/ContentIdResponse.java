/*
 * Wraps a reply whose data carries only an id, held as a long so values beyond the int range still
 * fit.
 */
package api.writing;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import app.callbacks3.BaseResponse;

public class ContentIdResponse extends BaseResponse {
    @JSONField(name = "data")
    public ContentIdData data;

    public static class ContentIdData implements Serializable {
        @JSONField(name = "id")
        public long id;
    }
}
