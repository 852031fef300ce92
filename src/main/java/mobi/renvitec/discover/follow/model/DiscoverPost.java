/*
 * Models a discover feed post that fastjson fills from JSON, mapping each snake_case key named in
 * a JSONField to its public field. Besides text and counters, it carries nested models for the
 * comment topic, the referenced item, a small card, images, a video, topics, the author and
 * mentioned users. The class and its nested ItemRef are both Serializable.
 */
package mobi.renvitec.discover.follow.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import mobi.renvitec.common.function.comments.Relationship;

import app.model4.BannerItem;
import app.model4.ImageVariants;
import app.model4.MediaFile;
import app.model4.Topic2;
import app.model4.TopicTag;
import app.model4.UserInfo;

import app.fiction.model.UserComment;

/**
 * DiscoverPost类
 */
public class DiscoverPost implements Serializable {

    @JSONField(name = "id")
    public int id;

    @JSONField(name = "title")
    public String title;

    @JSONField(name = "content")
    public String content;

    @JSONField(name = "comment_topic")
    public TopicTag commentTopic;

    /**
     * The item_json object is read into ItemRef, which holds its post, comment and content ids.
     */
    @JSONField(name = "item_json")
    public ItemRef itemTypeModel;

    @JSONField(name = "small_card")
    public BannerItem quote;

    @JSONField(name = "images")
    public List<ImageVariants> images;

    @JSONField(name = "video")
    public MediaFile video;

    @JSONField(name = "sticker_url")
    public String stickerUrl;

    /**
     * Primitive fields such as the counts and isLiked stay 0 or false when their key is absent;
     * canRepostToOtherTopic, by contrast, starts true and becomes false only if the JSON says so.
     */
    @JSONField(name = "like_count")
    public int likeCount;

    @JSONField(name = "is_liked")
    public boolean isLiked;

    @JSONField(name = "repost_count")
    public int repostCount;

    @JSONField(name = "comment_count")
    public int commentCount;

    @JSONField(name = "created_at")
    public long createAt;

    @JSONField(name = "sub_type")
    public int subType;

    @JSONField(name = "item_type")
    public int type;

    @JSONField(name = "topics")
    public List<Topic2> topics;

    @JSONField(name = "user")
    public UserInfo user;

    @JSONField(name = "mentioned_user_info")
    public List<UserComment> mentionedUserInfo;

    /**
     * 是否能转发到其他标签
     */
    @JSONField(name = "can_repost_to_other_topic")
    public boolean canRepostToOtherTopic = true;

    /**
     * relationships has no JSONField, so fastjson matches it by its own field name.
     */
    public List<Relationship> relationships;

    @JSONField(name = "item_click_url")
    public String itemClickUrl;

    /**
     * ItemRef ids are plain ints, so an absent key leaves 0 rather than null.
     */
    public static class ItemRef implements Serializable {
        @JSONField(name = "post_id")
        public int postId;

        @JSONField(name = "comment_id")
        public int commentId;

        @JSONField(name = "content_id")
        public int contentId;
    }
}
