package usercenter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/** The entry cards of the user center. */
public class CardResponse {
    public static class Card implements Serializable {
        @JSONField(name = "image_url")
        public String imageUrl;

        /** An icon-font glyph (HTML); when empty, iconUrl is shown instead. */
        @JSONField(name = "iconfont")
        public String iconfont;

        @JSONField(name = "icon_url")
        public String iconUrl;

        @JSONField(name = "title")
        public String title;

        /** The card's value as shown; null or "0" hides it with its icon. */
        @JSONField(name = "format_value")
        public String formatValue;

        @JSONField(name = "button_txt")
        public String buttonTxt;

        /** Opened when the card is tapped. */
        @JSONField(name = "click_url")
        public String clickUrl;
    }
}
