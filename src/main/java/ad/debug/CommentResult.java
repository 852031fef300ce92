/*
 * Holds a comment-section payload that fastjson fills from JSON: the top-level object carries
 * links, counts and ids for one piece of content, a list of comments, display settings and the
 * current user. Snake_case JSON keys are mapped onto camelCase fields through @JSONField, and
 * fields without the annotation use their own names as keys. The nested types describe a single
 * comment, its author, the author's medal images and the color and visibility settings. Every type
 * is Serializable, so the whole tree can be passed as one serialized value.
 */
package ad.debug;

import com.alibaba.fastjson.annotation.JSONField;

import app.util2.LanguageManager;

import java.io.Serializable;
import java.util.List;

public class CommentResult implements Serializable {
    public static class Comment implements Serializable {
        public String content;

        @JSONField(name = "created_at")
        public long createAt;

        @JSONField(name = "click_url")
        public String clickUrl;
        public long id;

        @JSONField(name = "like_count")
        public int likeCount;

        @JSONField(name = "is_liked")
        public boolean liked;

        @JSONField(name = "reply_count")
        public int replyCount;

        /**
         * The field name differs from its JSON key, so only the annotation ties this to
         * sticker_url.
         */
        @JSONField(name = "sticker_url")
        public String stickUrl;
        public CommentUser user;
    }

    public static class CommentConfig implements Serializable {

        @JSONField(name = "background_color")
        public List<Object> commentBackgroundColor;

        @JSONField(name = "icon_text_color")
        public List<Object> iconTextColor;

        @JSONField(name = "page_background_color")
        public List<Object> pageBackgroundColor;

        @JSONField(name = "sub_text_color")
        public List<Object> subTextColor;

        @JSONField(name = "text_color")
        public List<Object> textColor;
        /**
         * No annotation, so this is read from a JSON key named visible.
         */
        public boolean visible;
    }

    public static class CommentUser implements Serializable {

        @JSONField(name = "avatar_box_url")
        public String avatarBoxUrl;
        public long id;

        @JSONField(name = "image_url")
        public String imageUrl;
        public List<MedalImage> medals;
        public String nickname;
    }

    public static class MedalImage implements Serializable {

        @JSONField(name = "image_url")
        public String imageUrl;
    }

    @JSONField(name = "add_comment_click_url")
    public String addCommentClickUrl;

    @JSONField(name = "all_comment_click_url")
    public String allCommentClickUrl;

    @JSONField(name = "all_comment_count")
    public int allCommentCount;

    @JSONField(name = "content_id")
    public int contentId;
    /**
     * Null when the JSON has no comments key; callers should not assume an empty list.
     */
    public List<Comment> comments;
    public CommentConfig config;

    @JSONField(name = "episode_id")
    public int episodeId;
    /**
     * Set from LanguageManager when the object is constructed, so it records the language in use
     * at parse time, not any later change.
     */
    public String language = LanguageManager.getCurrentLanguage();
    public CommentUser user;
}
