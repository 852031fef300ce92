/*
 * Feed post model filled from JSON through fastjson field names. It is used as a list item keyed
 * by its id and as a deletable item tied to its author. The delete state joins a local flag with a
 * block lookup on the author, so posts by blocked users read as deleted with no flag set. A repost
 * carries its original post as another instance of this type.
 */
package mobi.renvitec.widget.function.topic;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

import mobi.renvitec.common.function.comments.Relationship;
import mobi.renvitec.widget.rv.RVHashItemModel;

import app.model4.BannerItem;
import app.model4.ImageVariants;
import app.model4.MediaFile;
import app.model4.Topic2;

import app.comment.CommentItem;

import app.fiction.model.DeletableItem;
import app.fiction.model.UserComment;

import blockuser.BlockUserHelper;

import app.buffer.CollectionUtils2;

@Keep
public class TopicFeedData implements RVHashItemModel, DeletableItem {
    @JSONField(name="id")
    public int id;
    public int postId;
    @JSONField(name="title")
    public String title;

    @JSONField(name="content")
    public String content;

    @JSONField(name="created_at")
    public long createdAt;

    @JSONField(name="images_count")
    public int imagesCount;

    @JSONField(name="user_id")
    public int userId;
    @JSONField(name="user")
    public UserInfo user;

    @JSONField(name="watch_count")
    public long watchCount;

    @JSONField(name="comment_count")
    public long commentCount;

    @JSONField(name="status")
    public int status;

    @JSONField(name="type")
    public int type;
    @JSONField(name = "images")
    public List<ImageVariants> images;

    @JSONField(name = "video")
    public MediaFile video;

    @JSONField(name = "recent_comments")
    public ArrayList<CommentItem> recentComments;

    @JSONField(name = "topics")
    public List<Topic2> topics;

    @JSONField(name = "sticker_url")
    public String stickerUrl;

    @JSONField(name = "like_count")
    public long likeCount;

    @JSONField(name = "participant_count")
    public long participantCount;

    @JSONField(name = "is_liked")
    public boolean isLiked;

    @JSONField(name = "is_top")
    public boolean isTop;

    @JSONField(name = "is_excellent")
    public boolean isExcellent;
    @JSONField(name = "is_creator_academy")
    public boolean isCreatorAcademy;

    @JSONField(name = "block_reason_text")
    public String blockReasonText;

    @JSONField(name = "show_block_reason")
    public boolean showBlockReason;
    /**
     * Starts at -1 so a payload without this key never matches the value beNeedReview checks.
     */
    @JSONField(name = "review_type")
    public int review_type = -1;

    @JSONField(name = "debug_info")
    public String debugInfo;

    public List<Relationship> relationships;

    @JSONField(name = "item_click_url")
    public String itemClickUrl;

    /**
     * Same type as the outer post, so an original post is parsed with all the same fields and
     * helpers.
     */
    @JSONField(name = "ori_post_info")
    public TopicFeedData oriPostInfo;
    @JSONField(name = "mentioned_user_info")
    public List<UserComment> mentionedUserInfo;
    @JSONField(name = "small_card")
    public BannerItem quote;
    @JSONField(name = "background_color")
    public List<String> backgroundColor;

    @JSONField(name = "extra_business_id")
    public long extraBusinessId;
    @JSONField(name = "repost_count")
    public int repostCount;
    /**
     * Starts true, so the initializer's value stands when the payload leaves it unset.
     */
    @JSONField(name = "can_repost_to_other_topic")
    public boolean canRepostToOtherTopic = true;

    /**
     * transient keeps this client-side flag out of Java serialization. It is changed only through
     * updateDeleteState.
     */
    private transient boolean innerDeletedState;

    public boolean beAudioCommunity() {
        // True only when type equals 4; no other value matches.
        return type == 4;
    }

    public boolean havePicture() {
        // Either source counts: empty images with a non-empty stickerUrl still returns true.
        return CollectionUtils2.isNotEmpty(images) || !TextUtils.isEmpty(stickerUrl);
    }

    public boolean showLikeArea() {
        return true;
    }

    @Override
    public long ownerId() {
        // Widens the int userId to long. The block check in deleteState uses this value.
        return userId;
    }

    public boolean deleteState() {
        // Either condition hides the post. Clearing the flag leaves a blocked author's post
        // deleted, because the block lookup runs on every call.
        return innerDeletedState || BlockUserHelper.isBlocked(ownerId());
    }

    @Override
    public void updateDeleteState(boolean blocked) {
        // Only sets the local flag. It does not undo the block-list check in deleteState.
        this.innerDeletedState = blocked;
    }

    @Override
    public int rvHashCode() {
        // rvHashCode and getItemId both return id alone, so two instances with the same id give
        // the same values even if their content differs.
        return id;
    }

    @Override
    public int getItemId() {
        return id;
    }

    public boolean beNeedReview() {
        // True only for review_type 2, so the default of -1 reads as not needing review.
        return review_type == 2;
    }

    public static class UserInfo extends app.model4.UserInfo {
        @JSONField(name = "gender")
        public int gender;
        @JSONField(name = "level")
        public int level;
        @JSONField(name = "is_subscription_valid")
        public boolean isSubscriptionValid;
    }
}
