/*
 * Maps an author's profile reply: name, avatar and frame images, quote, and counts of contents and
 * author days. Its data field is a list of dated entries, each holding the chapter items listed
 * for that date, with episode count, image, title and character count.
 */
package api.writing;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import app.callbacks3.BaseResponse;

public class AuthorInfoResponse extends BaseResponse {
    @JSONField(name = "author_name")
    public String authorName;
    @JSONField(name = "image_url")
    public String imageUrl;
    /**
     * Arrives as text, unlike the int day and content counts beside it.
     */
    @JSONField(name = "update_days")
    public String updateDays;
    @JSONField(name = "content_count")
    public int contentCount;
    @JSONField(name = "author_days")
    public int authorDays;
    @JSONField(name = "avatar_box_url")
    public String avatarBoxUrl;
    @JSONField(name = "quotes")
    public String quotes;
    @JSONField(name = "data")
    public List<ContentDay> data;

    public static class ContentDay implements Serializable {
        @JSONField(name = "date")
        public String date;
        @JSONField(name = "index")
        public int index;
        @JSONField(name = "contents")
        public List<ChapterInfo> contentItems;
    }

    public static class ChapterInfo implements Serializable {
        @JSONField(name = "episode_count")
        public int episodeCount;
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "char_count")
        public int charCount;
    }
}
