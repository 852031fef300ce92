/*
 * List of banner items from the server, each with an image, a background color string and a click
 * link.
 */
package app.model2;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class BannerResponse extends BaseResponse {
    /**
     * Starts as an empty list, so it is not null when the JSON has no data key.
     */
    @JSONField(name = "data")
    public ArrayList<BannerItem> data = new ArrayList<>();

    public static class BannerItem implements Serializable {
        @JSONField(name = "id")
        public int id;
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "background_color")
        public String backgroundColor;
        @JSONField(name = "click_url")
        public String clickUrl;

    }
}
