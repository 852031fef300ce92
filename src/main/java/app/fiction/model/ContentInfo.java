/*
 * Serializable JSON model of a content item's basic info: title, mature and foreword flags, author
 * words, images, type, ids and opening time.
 */
package app.fiction.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class ContentInfo implements Serializable {
    public int id;
    @JSONField(name = "is_mature")
    public boolean isMature;
    @JSONField(name = "is_foreword")
    public boolean isForeword;
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "author_words")
    public String authorsWords;
    @JSONField(name = "images")
    public List<ImageAsset> images;
    @JSONField(name = "content_type")
    public int contentType;
    @JSONField(name = "content_id")
    public int contentId;
    @JSONField(name = "advertise_content_ids")
    public String advertiseContentIds;
    @JSONField(name = "open_at")
    public long openAt;
    /**
     * Typed as Object, so whatever JSON arrives under the episodeContent key is not bound to a
     * model class.
     */
    @JSONField(name = "episodeContent")
    public Object episodeContent;

}
