/*
 * Holds an icon list response read by fastjson, mapping each JSON key in the entries of the data
 * array to a field.
 */
package app.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class IconListResponse extends BaseResponse {

    @JSONField(name = "data")
    public List<IconItem> data;

    /**
     * Each entry carries its title, click URL and icon font value as plain strings.
     */
    public static class IconItem implements Serializable {
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "click_url")
        public String clickUrl;
        @JSONField(name = "icon_font")
        public String iconFont;
    }

}
