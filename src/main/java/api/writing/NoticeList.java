/*
 * Maps a list of notice entries from the data key. Each entry holds text, a point value, an image,
 * a link, an int type and conversation ids.
 */
package api.writing;

import app.callbacks3.BaseResponse;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class NoticeList extends BaseResponse {

    @JSONField(name = "data")
    public List<NoticeItem> noticeItems;

    public static class NoticeItem implements Serializable {
        @JSONField(name = "title")
        public String title;

        @JSONField(name = "description")
        public String description;

        @JSONField(name = "point_value")
        public String pointValue;

        @JSONField(name = "image_url")
        public String imageUrl;

        @JSONField(name = "click_url")
        public String clickUrl;

        @JSONField(name = "type")
        public int type;

        /**
         * Arrives as a JSON array of ids held as strings.
         */
        @JSONField(name = "conversation_ids")
        public String[] conversationIds;

        /**
         * time and haveUnReadData carry no JSONField, so fastjson matches them by their Java
         * names.
         */
        public String time;

        public boolean haveUnReadData;
    }
}
