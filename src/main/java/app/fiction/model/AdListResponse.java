/*
 * Models a list-ad reply: fastjson fills ads from the JSON "data" array, and each entry becomes an
 * Ad2 whose fields are matched to snake_case keys by their JSONField names, on top of whatever
 * AdModel declares.
 */
package app.fiction.model;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;
import app.tracking.AdModel;

import java.util.ArrayList;

/**
 * 列表广告
 */
public class AdListResponse extends BaseResponse {
    /**
     * The empty initial list stays in place when the reply has no "data" key, so readers can
     * iterate it without a null check in that case.
     */
    @JSONField(name = "data")
    public ArrayList<Ad2> ads = new ArrayList<Ad2>();

    public static class Ad2 extends AdModel {

        @JSONField(name = "id")
        public int id;
        @JSONField(name = "type")
        public int type;
        @JSONField(name = "description")
        public String description;
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "click_url")
        public String clickUrl;
        @JSONField(name = "button_title")
        public String buttonTitle;
        @JSONField(name = "close_after_click")
        public boolean closeAfterClick;
        @JSONField(name = "track_id")
        public String trackId;
        @JSONField(name = "image_height")
        public int imageHeight;
        @JSONField(name = "image_width")
        public int imageWidth;
    }
}
