/*
 * Response model whose data object carries a single click URL, which fastjson fills from the
 * click_url key.
 */
package api.writing;

import app.callbacks3.BaseResponse;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ClickThroughResult extends BaseResponse {
    @JSONField(name = "data")
    public ClickThroughData data;

    public static class ClickThroughData implements Serializable {
        @JSONField(name = "click_url")
        public String url;
    }
}
