/*
 * Maps a banner response with fastjson: the data object's extend item carries the image URL, its
 * pixel width and height, the URL to open on click, and tracking actions, and it is serializable
 * for passing along.
 */
package app.model.entry;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;
import app.tracking.AdModel;

import java.io.Serializable;

public class BannerResult extends BaseResponse {
    @JSONField(name = "data")
    public BannerData data;

    public static class BannerData implements Serializable {
        @JSONField(name = "extend")
        public BannerItem extend;
    }

    public static class BannerItem implements Serializable {
        @JSONField(name = "track_actions")
        public AdModel.TrackActions trackActions;

        @JSONField(name = "height")
        public int height;

        @JSONField(name = "image_url")
        public String imageUrl;

        @JSONField(name = "width")
        public int width;

        @JSONField(name = "click_url")
        public String clickUrl;
    }
}
