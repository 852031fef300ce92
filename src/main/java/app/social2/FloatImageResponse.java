/*
 * JSON model of floating images for an item: a display duration plus a list of images, each with
 * its click link and pixel size.
 */
package app.social2;

import app.callbacks3.BaseResponse;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class FloatImageResponse extends BaseResponse {

    /**
     * serialize = false keeps contentId and episodeId out of JSON output. They sit beside data,
     * not inside it.
     */
    @JSONField(serialize = false)
    public int contentId;
    @JSONField(serialize = false)
    public int episodeId;
    @JSONField(name = "data")
    public FloatImageData data;

    public static class FloatImageData implements Serializable {
        @JSONField(name = "id")
        public int itemId;
        @JSONField(name = "float_images_duration")
        public int float_images_duration;
        @JSONField(name = "float_images")
        public List<FloatImage> float_images;

        public static class FloatImage implements Serializable {

            @JSONField(name = "image_url")
            public String image_url;
            @JSONField(name = "click_url")
            public String click_url;
            @JSONField(name = "image_width")
            public int image_width;
            @JSONField(name = "image_height")
            public int image_height;
        }
    }
}
