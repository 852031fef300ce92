/*
 * fastjson-mapped banner record. Language and text sit at the top level with a click_url, and the
 * nested content object carries its own id, title, image URL, click_url and image size.
 */
package app.model5;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class BannerInfo implements Serializable {
    @JSONField(name = "language")
    public String language;
    @JSONField(name = "text")
    public String text;
    @JSONField(name = "content")
    public BannerContent content;
    @JSONField(name = "click_url")
    public String click_url;

    public class BannerContent implements Serializable {
        @JSONField(name = "click_url")
        public String click_url;
        @JSONField(name = "id")
        public String id;
        /**
         * Image sizes arrive as strings, so readers must parse them before use.
         */
        @JSONField(name = "image_height")
        public String image_height;
        @JSONField(name = "image_url")
        public String image_url;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "image_width")
        public String image_width;
    }

}
