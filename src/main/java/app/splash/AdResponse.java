/*
 * Maps an ad API response, through fastjson JSONField names, to one AdItem under data, holding
 * duration, id, type, image URL, text, click URL and track id.
 */
package app.splash;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import app.callbacks3.BaseResponse;

public class AdResponse extends BaseResponse {

    @JSONField(name = "data")
    public AdItem data;

    public static class AdItem implements Serializable {

        @JSONField(name = "duration")
        public int duration;
        @JSONField(name = "id")
        public int id;
        @JSONField(name = "type")
        public int type;
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "text")
        public String text;
        @JSONField(name = "click_url")
        public String clickUrl;
        @JSONField(name = "track_id")
        public String trackId;

        /**
         * transient keeps loaded and cached out of Java serialisation; shown is not transient and
         * has no JSONField name, so it is serialised under its field name.
         */
        public transient boolean loaded;
        /** Set when the item was taken from the local cache rather than the server. */
        public transient boolean cached;
        public int shown;
    }
}
