/*
 * Response for a coins dialog; "data" maps to CoinsDialogData, whose four strings hold the coins
 * text, a click URL, a description and the button text.
 */
package recharge;

import app.callbacks3.BaseResponse;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CoinsDialogResponse extends BaseResponse {
    @JSONField(name = "data")
    public CoinsDialogData data;

    public static class CoinsDialogData implements Serializable {
        @JSONField(name = "coins_str")
        public String coinsStr;
        @JSONField(name = "click_url")
        public String clickUrl;
        @JSONField(name = "description")
        public String description;
        @JSONField(name = "button_text")
        public String buttonText;
    }
}
