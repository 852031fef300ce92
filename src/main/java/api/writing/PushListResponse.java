/*
 * Maps a list of content items with their push counts. Each item holds a long content id, a title,
 * an image, the numeric push count and a separate display text for it, both sent by the server.
 */
package api.writing;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

import app.callbacks3.BaseResponse;

public class PushListResponse extends BaseResponse {
    @JSONField(name = "data")
    public ArrayList<ContentItem> data;

    public static class ContentItem implements Serializable {
        @JSONField(name = "content_id")
        public long contentId;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "push_count")
        public int pushCount;
        @JSONField(name = "push_count_desc")
        public String pushCountDesc;

    }
}
