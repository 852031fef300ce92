/*
 * fastjson fills each banner image from the keys named in the JSONField annotations.
 */
package app.feed.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import app.callbacks3.BaseResponse;

/**
 * The banner images of a topic or community page; each image opens its click URL.
 */
public class ImageListResponse extends BaseResponse {

    @JSONField(name = "data")
    public List<ImageItem> data;

    public static class ImageItem implements Serializable {
        @JSONField(name = "id")
        public int id;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "click_url")
        public String clickUrl;
        /**
         * The size comes from the keys width and height, and is 0 when either key is absent.
         */
        @JSONField(name = "width")
        public int imageWidth;
        @JSONField(name = "height")
        public int imageHeight;
        @JSONField(name = "track_id")
        public String trackId;
    }
}
