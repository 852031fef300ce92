/*
 * Response body for a list of channels, parsed with fastjson. @JSONField maps the snake_case JSON
 * keys onto the camelCase fields; id and name read keys of the same name.
 */
package app.model7;

import app.callbacks3.BaseResponse;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class ChannelListResponse extends BaseResponse {

    public List<Channel> data;

    /**
     * Serializable, so a channel can go through Java serialization as a whole.
     */
    public static class Channel implements Serializable {
        public int id;
        public String name;

        @JSONField(name = "icon_image_url")
        public String iconImageUrl;
        @JSONField(name = "preview_image_url")
        public String previewImageUrl;
        @JSONField(name = "banner_image_url")
        public String bannerImageUrl;

        @JSONField(name = "participant_count")
        public int participantCount;
        @JSONField(name = "watch_count")
        public int watchCount;
        @JSONField(name = "follower_count")
        public int followerCount;

        /**
         * Read from is_show_hot_icon; false when the key is missing.
         */
        @JSONField(name = "is_show_hot_icon")
        public boolean isShowHotIcon;
    }
}
