package app.profile.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * One work in a user's book list grid: cover, title, an optional badge and watch count, and the
 * page a tap opens.
 */
public class BookItem implements Serializable {
    /** The work's id (the book-list order page sends the ids in their new order). */
    @JSONField(name = "id")
    public int id;
    @JSONField(name = "image_url")
    public String imageUrl;
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "badge")
    public String badge;
    @JSONField(name = "watch_count")
    public String watchCount;
    @JSONField(name = "click_url")
    public String clickUrl;
}
