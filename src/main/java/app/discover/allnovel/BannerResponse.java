/*
 * Maps a banner endpoint reply onto Java fields with fastjson, using each @JSONField name as the
 * JSON key, so BannerResponse carries one nested BannerData object read from the "data" key.
 */
package app.discover.allnovel;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class BannerResponse extends BaseResponse {
    /**
     * Holds the single banner object from the "data" key; it stays null when the reply has no such
     * key.
     */
    @JSONField(name = "data")
    public BannerData data;

    public static class BannerData implements Serializable {
        @JSONField(name = "id")
        public int id;
        @JSONField(name = "content_type")
        public int contentType;
        @JSONField(name = "description")
        public String description;

        @JSONField(name = "title")
        public String title;
        @JSONField(name = "tag_id")
        public int tagId;
        @JSONField(name = "description_short")
        public String descriptionShort;
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "float_image_url")
        public String floatImageUrl;
        @JSONField(name = "float_click_url")
        public String floatClickUrl;
        @JSONField(name = "simple_webpage_url")
        public String simpleWebpageUrl;
        @JSONField(name = "total_count")
        public int totalCount;
        /**
         * Keys are matched by the annotation name, not the field name, so "content_types" fills
         * contentTypes as a list of integers alongside the single contentType value.
         */
        @JSONField(name = "content_types")
        public List<Integer> contentTypes;
    }
}
