/*
 * Fastjson model of a check-in response: a list of items, a check-in page URL and a floating item.
 * Each field is bound to its snake_case JSON key.
 */
package app.mine;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

import app.callbacks3.BaseResponse;

public class CheckInData extends BaseResponse {

    @JSONField(name = "data")
    public ArrayList<CheckInItem> data = new ArrayList<>();

    @JSONField(name = "check_in_url")
    public String checkInUrl;

    @JSONField(name = "float_item")
    public CheckInItem floatItem;

    /**
     * One entry in the response. It is Serializable and can nest further entries in items, so
     * parsed trees can be any depth.
     */
    public static class CheckInItem implements Serializable {

        @JSONField(name = "title")
        public String title;

        @JSONField(name = "subtitle")
        public String subtitle;

        @JSONField(name = "click_url")
        public String clickUrl;

        @JSONField(name = "image_url")
        public String imageUrl;

        /**
         * Image dimensions are plain ints and stay 0 when the JSON omits them.
         */
        @JSONField(name = "image_width")
        public int imageWidth;

        @JSONField(name = "image_height")
        public int imageHeight;

        @JSONField(name = "frame_url")
        public String frameUrl;

        @JSONField(name = "icon_font")
        public String iconFont;

        @JSONField(name = "type")
        public int type;

        @JSONField(name = "sub_image_url")
        public String subImageUrl;

        @JSONField(name = "id")
        public int id;

        @JSONField(name = "title_color")
        public String titleColor;

        @JSONField(name = "subtitle_color")
        public String subtitleColor;

        @JSONField(name = "app_marks")
        public ArrayList<String> appMarks = new ArrayList<>();

        @JSONField(name = "badge_content")
        public String badgeContent;

        @JSONField(name = "badge_type")
        public int badgeType;

        @JSONField(name = "badge_version")
        public String badgeVersion;

        @JSONField(name = "items")
        public ArrayList<CheckInItem> items = new ArrayList<>();
    }
}
