/*
 * fastjson binds a reply whose data is a list of popups, each carrying its title, images, body,
 * button label, level colour and click URL.
 */
package app.event;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import app.callbacks3.BaseResponse;

public class PopupListResponse extends BaseResponse {

    @JSONField(name = "data")
    public List<PopupItem> data;

    public static class PopupItem implements Serializable {
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "head_image_url")
        public String headImageUrl;
        @JSONField(name = "content")
        public String content;
        @JSONField(name = "background_image_url")
        public String backgroundUrl;
        /**
         * The button's label arrives under the btn_message key.
         */
        @JSONField(name = "btn_message")
        public String btnText;
        @JSONField(name = "level_color")
        public String levelColor;
        @JSONField(name = "click_url")
        public String clickUrl;
    }
}
