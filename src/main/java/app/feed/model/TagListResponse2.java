/*
 * fastjson fills each tag from the keys named in its JSONField annotations.
 */
package app.feed.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import app.callbacks3.BaseResponse;

/**
 * The top tags of the search page, in rank order.
 */
public class TagListResponse2 extends BaseResponse {

    @JSONField(name = "data")
    public List<TagItem> data;

    public static class TagItem implements Serializable {
        /**
         * The rank is an int, so it reads as 0 when the key is missing.
         */
        @JSONField(name = "rank")
        public int rank;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "icon_font")
        public String iconFont;
        @JSONField(name = "score_str")
        public String scoreStr;
        @JSONField(name = "click_url")
        public String clickUrl;
    }
}
