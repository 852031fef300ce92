/*
 * Holds suggestion items from "data", each with an image, a link, a track id and a background
 * color. An item can turn itself into the logger's field set for event logging.
 */
package app.feed.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

import app.callbacks3.BaseResponse;
import mobi.renvitec.common.event.CommonSuggestionEventLogger;

public class SuggestionListResponse extends BaseResponse {
    @JSONField(name = "data")
    public ArrayList<SuggestionItem> data = new ArrayList<>();

    public static class SuggestionItem implements Serializable {
        @JSONField(name = "id")
        public int id;
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "click_url")
        public String clickUrl;
        @JSONField(name = "track_id")
        public String trackId;
        @JSONField(name = "background_color")
        public String backgroundColor;

        /**
         * Builds LogFields from null, a fixed label, the item's link and its track id, then sets
         * the id separately through setId.
         */
        public CommonSuggestionEventLogger.LogFields toLogFields() {
            CommonSuggestionEventLogger.LogFields logFields = new CommonSuggestionEventLogger.LogFields(null, "首焦推荐", clickUrl, trackId);
            logFields.setId(this.id);
            return logFields;
        }
    }
}
