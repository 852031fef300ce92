/*
 * A response model that fastjson maps from JSON. A "data" array holds sticker entries.
 */
package app.sticker;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import app.callbacks3.BaseResponse;

public class StickerListResponse extends BaseResponse {

    /**
     * Serializable, so entries can travel in Bundles or be persisted as Java objects.
     */
    public static class Sticker2 implements Serializable {
        @JSONField(name = "id")
        public int id;

        @JSONField(name = "duration")
        public int duration;

        @JSONField(name = "type")
        public int type;

        @JSONField(name = "name")
        public String name;

        @JSONField(name = "file_url")
        public String fileUrl;

        @JSONField(name = "image_url")
        public String imageUrl;

        /**
         * result_images arrives as an array of strings. A missing key leaves it null.
         */
        @JSONField(name = "result_images")
        public String[] resultImages;

    }

    @JSONField(name = "data")
    public List<Sticker2> data;

}
