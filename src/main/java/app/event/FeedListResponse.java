/*
 * fastjson binds a reply whose data is a list of feed items, each with a title, content, a click
 * URL and an author name.
 */
package app.event;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import app.callbacks3.BaseResponse;

public class FeedListResponse extends BaseResponse {

    @JSONField(name = "data")
    public List<FeedItem> data;

    public static class FeedItem implements Serializable {
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "content")
        public String content;
        @JSONField(name = "click_url")
        public String clickUrl;
        @JSONField(name = "author_name")
        public String authorName;
        public int type;
    }

}
