/*
 * Response whose "data" object carries a single "click_url" string, which fastjson binds to
 * ClickData.clickUrl.
 */
package recharge;

import app.callbacks3.BaseResponse;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ClickResponse extends BaseResponse {
    @JSONField(name = "data")
    public ClickData data;

    public static class ClickData implements Serializable {
        @JSONField(name = "click_url")
        public String clickUrl;
    }


}
