package models;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A work shown in a book list cell: cover, title, link, an optional badge and the watch count as
 * the server formats it.
 */
public class BooklistItem implements Serializable {
    @JSONField(name = "image_url")
    public String imageUrl;

    @JSONField(name = "click_url")
    public String clickUrl;

    @JSONField(name = "title")
    public String title;

    @JSONField(name = "badge")
    public String badge;

    @JSONField(name = "watch_count")
    public String watchCount;
}
