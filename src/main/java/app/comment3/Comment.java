/*
 * A fastjson-mapped record for one comment or post. It carries nested objects for the author,
 * images, video, topics, quoted content and recent replies, and `origin` can hold the post it
 * reposts. Equality and hashing use only `id`, `contentId` and `isReply`, so two instances with
 * different counts or text still compare equal. The page and list types in this package reuse it
 * as their item type.
 */
package app.comment3;

import app.comment.CommentItem;
import app.core2.UserResponse;
import app.fiction.model.UserComment;
import app.model4.BannerItem;
import app.model4.ImageVariants;
import app.model4.MediaFile;
import app.model4.Topic2;
import app.model4.TopicSummary;
import app.model4.TopicTag;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Comment implements Serializable {
    @JSONField(name = "activity_button_text")
    public String activityButtonText;
    @JSONField(name = "activity_click_url")
    public String activityClickUrl;
    public String adminClickUrl;
    @JSONField(name = "at_user")
    public String atUser;
    /**
     * Excluded from both serialization and deserialization, so it never comes from or goes into
     * JSON and holds only what code assigns after parsing.
     */
    @JSONField(deserialize = false, serialize = false)
    public String bizType;
    public boolean canSetQuality;
    @JSONField(name = "can_repost_to_other_topic")
    public boolean canRepostToOtherTopic;
    @JSONField(name = "click_url")
    public String clickUrl;
    @JSONField(name = "comment_count")
    public int commentCount;
    @JSONField(name = "topic")
    public TopicTag commentTopic;
    @JSONField(name = "content")
    public String content;
    @JSONField(name = "content_id")
    public int contentId;
    @JSONField(name = "content_score")
    public int contentScore;
    @JSONField(name = "created_at")
    public int createdAt;
    @JSONField(name = "emotion_id")
    public int emotionId;
    @JSONField(name = "episode")
    public TopicSummary episode;
    @JSONField(name = "extra_business_id")
    public int extraBusinessId;
    @JSONField(name = "id")
    public int id;
    @JSONField(name = "images")
    public List<ImageVariants> images;
    public boolean isAdmin;
    @JSONField(name = "is_author")
    public boolean isAuthor;
    @JSONField(name = "is_author_liked")
    public boolean isAuthorLiked;
    @JSONField(name = "is_author_replied")
    public boolean isAuthorReplied;
    @JSONField(name = "is_admin")
    public boolean isContentAdmin;
    @JSONField(name = "is_creator_academy")
    public boolean isCreatorAcademy;
    @JSONField(name = "is_excellent")
    public boolean isExcellent;
    @JSONField(name = "is_liked")
    public boolean isLiked;
    @JSONField(name = "is_quality")
    public boolean isQuality;
    public boolean isReply;
    @JSONField(name = "is_top")
    public boolean isTop;
    @JSONField(name = "like_count")
    public int likeCount;
    @JSONField(name = "like_emotion_image_url")
    public String likeEmotionImageUrl;
    @JSONField(name = "mentioned_user_info")
    public List<UserComment> mentionedUserInfo;
    /**
     * Typed as `Comment` itself, so a repost nests the original post's full record; nesting goes
     * as deep as the JSON does.
     */
    @JSONField(name = "original_post")
    public Comment origin;
    @JSONField(name = "content_info")
    public BannerItem quote;
    @JSONField(name = "recent_replies")
    public ArrayList<CommentItem> recentReplies;
    @JSONField(name = "relationships")
    public List<TopicItem> relationships;
    @JSONField(name = "reply_count")
    public int replyCount;
    @JSONField(name = "review_type")
    public int review_type;
    @JSONField(name = "status")
    public int status;
    @JSONField(name = "sticker_url")
    public String stickerUrl;
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "topics")
    public List<Topic2> topics;
    @JSONField(name = "can_remove_topics")
    public List<Topic2> topicsCanRemove;
    @JSONField(name = "type")
    public int type;
    @JSONField(name = "user")
    public UserResponse.UserData user;
    @JSONField(name = "user_post_permissions")
    public List<String> userPostPermissions;
    @JSONField(name = "video")
    public MediaFile video;
    /**
     * Starts at -1 rather than 0, so an unassigned position differs from the first index.
     */
    public int positionId = -1;
    public boolean isPost = false;
    public boolean isRoleComment = false;

    /**
     * These defaults survive parsing only when the JSON omits the keys: `review_type` stays -1,
     * reposting stays allowed, and `user` is a non-null empty object for readers that skip a null
     * check.
     */
    public Comment() {
        this.review_type = -1;
        this.canRepostToOtherTopic = true;
        this.user = new UserResponse.UserData();
    }

    /**
     * Treats a top-level comment and a reply with the same `id` and `contentId` as different
     * items, because `isReply` is part of the identity.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Comment comment = (Comment) obj;
        // Example: `id` 7 with `contentId` 3 and `isReply` false equals another `id` 7 with
        // `contentId` 3 and `isReply` false, but not one with `isReply` true.
        if (this.id == comment.id && this.contentId == comment.contentId && this.isReply == comment.isReply) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the three fields `equals` compares, so equal comments land in the same
        // hash bucket in sets and maps.
        return Objects.hash(Integer.valueOf(this.id), Integer.valueOf(this.contentId), Boolean.valueOf(this.isReply));
    }

    /**
     * True only when `type` is 5; every other type value, including the default 0, gives false.
     */
    public boolean isSpecialType() {
        return this.type == 5;
    }
}
