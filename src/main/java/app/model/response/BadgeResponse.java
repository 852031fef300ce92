/*
 * Holds a badge list response read by fastjson, where each JSONField name maps a snake_case JSON
 * key onto a camelCase field.
 */
package app.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class BadgeResponse extends BaseResponse {

    /**
     * The data key holds the array of badge entries; the field stays null when the key is absent.
     */
    @JSONField(name = "data")
    public List<BadgeItem> data;

    /**
     * Entries are Serializable, so they can go through Java serialization. id and badgeType
     * default to 0 when their keys are absent.
     */
    public static class BadgeItem implements Serializable {
        @JSONField(name = "conversation_id")
        public String conversationId;
        @JSONField(name = "id")
        public int id;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "badge_type")
        public int badgeType;
        @JSONField(name = "subtitle")
        public String subTitle;
        @JSONField(name = "badge_content")
        public String badgeContent;
        @JSONField(name = "title_color")
        public String titleColor;
        @JSONField(name = "badge_version")
        public String badgeVersion;
        @JSONField(name = "badge_click_url")
        public String badgeClickUrl;
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "click_url")
        public String clickUrl;
    }
}
