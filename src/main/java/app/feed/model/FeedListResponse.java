/*
 * fastjson fills this response from JSON, matching each key to a field through its JSONField
 * annotation, so the Java field names can differ from the keys.
 */
package app.feed.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import app.callbacks3.BaseResponse;
import app.home.suggestion2.SuggestionResponse;

/**
 * A ranked list of contents: each item is shown as a rank row, its extra tags as icon tags.
 */
public class FeedListResponse extends BaseResponse {

    /**
     * This stays null when the response has no data key.
     */
    @JSONField(name = "data")
    public List<FeedItem> data;

    public static class FeedItem implements Serializable {
        @JSONField(name = "id")
        public int id;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "sub_title")
        public String subTitle;
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "description")
        public String desc;
        @JSONField(name = "click_url")
        public String clickUrl;
        @JSONField(name = "icon_font")
        public String iconFont;
        @JSONField(name = "score_str")
        public String scoreStr;
        @JSONField(name = "extra_tags")
        public List<SuggestionResponse.IconTitle> extraTags;
        /**
         * Reads the key track_id into a field that differs from the key only in spelling.
         */
        @JSONField(name = "track_id")
        public String track_Id;
        /**
         * These two fields have no annotation, so fastjson matches them by their own field names.
         */
        public String extraText;
        public String extraLabel;
    }
}
