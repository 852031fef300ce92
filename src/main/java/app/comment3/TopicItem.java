/*
 * Card data for a related topic shown alongside a comment, mapped by fastjson. It holds the
 * creator, counts, title and type, plus a list of clickable tags.
 */
package app.comment3;

import app.fiction.model.CreatorProfile;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class TopicItem implements Serializable {
    @JSONField(name = "author")
    public CreatorProfile author;
    @JSONField(name = "click_url")
    public String clickUrl;
    /**
     * The comment, like and watch counts are `long`, unlike the `int` counts in `Comment`, so
     * values above the int range still parse.
     */
    @JSONField(name = "comment_count")
    public long commentCount;
    @JSONField(name = "description")
    public String description;
    @JSONField(name = "id")
    public int id;
    @JSONField(name = "image_url")
    public String imageUrl;
    @JSONField(name = "like_count")
    public long likeCount;
    @JSONField(name = "open_episodes_count")
    public int openEpisodesCount;
    @JSONField(name = "tags")
    public ArrayList<Tag> tags;
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "type")
    public int type;
    @JSONField(name = "type_name")
    public String typeName;
    @JSONField(name = "watch_count")
    public long watchCount;

    /**
     * One tag on the topic card, with its own click target and type.
     */
    public static class Tag implements Serializable {
        @JSONField(name = "click_url")
        public String clickUrl;
        @JSONField(name = "id")
        public int id;
        @JSONField(name = "name")
        public String name;
        @JSONField(name = "type")
        public int type;
    }
}
