/*
 * fastjson-mapped card for a comment feed entry. The top level carries the author, title, several
 * integer type codes, click targets and a cover image with its size. The message nests the
 * comment, a quoted comment and a reply, each holding a nickname, content and sticker.
 * getAspectRatio turns the cover size into a width-to-height ratio.
 */
package app.model5;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class CommentFeed implements Serializable {
    @JSONField(name = "user")
    public CommentUser user;
    /**
     * 标题
     */
    @JSONField(name = "title")
    public String title;
    /**
     * 正文
     */
    @JSONField(name = "message")
    public CommentMessage message;

    /**
     * The three type codes are plain ints and stay 0 when the JSON omits them.
     */
    @JSONField(name = "post_type")
    public int postType;

    @JSONField(name = "comment_type")
    public int commentType;

    @JSONField(name = "source_type")
    public int sourceType;

    @JSONField(name = "click_url")
    public String clickUrl;

    @JSONField(name = "tips")
    public String tips;

    @JSONField(name = "image_url")
    public String imageUrl;

    @JSONField(name = "image_width")
    public int imageWidth;

    @JSONField(name = "image_height")
    public int imageHeight;

    @JSONField(name = "segment_content")
    public SegmentContent segmentContentData;

    @JSONField(name = "post_images")
    public List<PostImage> postImages;

    @JSONField(name = "card_click_url")
    public String cardClickUrl;

    @JSONField(name = "sub_title")
    public String subTitle;

    /**
     * Its fields carry no JSONField name, so fastjson binds them under their own field names.
     */
    public static class SegmentContent implements Serializable {
        public String content;
        public int type;

        public SegmentContent() {
        }
    }

    public static class PostImage implements Serializable {

        /**
         * These are three URLs of the same image at different sizes, with its width, height and
         * size alongside.
         */
        @JSONField(name = "image_min_url")
        public String imageMinUrl;
        @JSONField(name = "image_middle_url")
        public String imageMiddleUrl;
        @JSONField(name = "image_original_url")
        public String imageOriginalUrl;
        @JSONField(name = "width")
        public int width;
        @JSONField(name = "height")
        public int height;
        @JSONField(name = "size")
        public int size;

        public PostImage() {
        }
    }

    /**
     * Unlike comment and quoteComment, replyComment has no JSONField name, so it binds under its
     * own field name.
     */
    public static class CommentMessage implements Serializable {
        @JSONField(name = "content_id")
        public int contentId;

        @JSONField(name = "comment")
        public CommentBody comment;

        @JSONField(name = "quote_comment")
        public CommentBody quoteComment;

        // 评论内容
        public CommentBody replyComment;

        public static class CommentBody implements Serializable {
            @JSONField(name = "nickname")
            public String nickName;
            @JSONField(name = "content")
            public String content;
            @JSONField(name = "sticker_url")
            public String stickerUrl;
        }

    }

    public static class CommentUser implements Serializable {
        @JSONField(name = "id")
        public int id;
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "avatar_box_url")
        public String avatarBoxUrl;
        @JSONField(name = "nickname")
        public String nickname;
        /**
         * 是否为作者
         */
        @JSONField(name = "is_author")
        public boolean isAuthor;

    }

    public float getAspectRatio() {
        // Both sides must be non-zero. An absent width or height stays 0 and falls back to 0.75.
        // Example: a 1080 by 1920 image gives 0.5625.
        if (this.imageHeight != 0 && this.imageWidth != 0) {
            return ((float) this.imageWidth) * 1.0f / ((float) this.imageHeight);
        }
        return 0.75f;
    }
}
