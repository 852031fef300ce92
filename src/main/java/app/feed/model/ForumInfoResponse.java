/*
 * Models the detail reply for one forum: fastjson binds "data" into a ForumDetail with its counts,
 * flags, roles, owner and optional creator academy links. ForumDetail.isOwner compares the owner
 * id from the reply with the signed-in user's id from UserManager, so its answer depends on both
 * the reply and the current login. ForumRole describes a person holding a role in the forum.
 * CreatorAcademyInfo groups the image and link pairs read from "creator_academy_info".
 */
package app.feed.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import app.callbacks3.BaseResponse;
import app.core2.UserManager;

public class ForumInfoResponse extends BaseResponse {
    @JSONField(name = "data")
    public ForumDetail data;

    public static class CreatorAcademyInfo implements Serializable {
        @JSONField(name = "creator_academy_topic_title")
        public String creatorAcademyTopicTitle;
        @JSONField(name = "creator_academy_image_url")
        public String creatorAcademyImageUrl;
        @JSONField(name = "creator_academy_click_url")
        public String creatorAcademyClickUrl;
        @JSONField(name = "writing_room_image_url")
        public String writingRoomImageUrl;
        @JSONField(name = "writing_room_click_url")
        public String writingRoomClickUrl;
    }


    public static class ForumDetail implements Serializable {
        /**
         * Read from "banner_image_url", not from "image_url" as the field name would suggest.
         */
        @JSONField(name = "banner_image_url")
        public String imageUrl;
        @JSONField(name = "id")
        public int id;
        @JSONField(name = "name")
        public String name;
        @JSONField(name = "description")
        public String description;
        @JSONField(name = "role")
        public int role;
        @JSONField(name = "follower_count")
        public int followerCount;
        @JSONField(name = "participant_count")
        public int participantCount;
        @JSONField(name = "watch_count")
        public int watchCount;
        @JSONField(name = "is_following")
        public boolean isFollowing;
        @JSONField(name = "is_admin")
        public boolean isAdmin;
        @JSONField(name = "is_admin_apply")
        public boolean isAdminApply;
        @JSONField(name = "is_admin_full")
        public boolean isAdminFull;
        @JSONField(name = "redirect_admin_apply_url")
        public String adminApplyUrl;
        @JSONField(name = "rule_click_url")
        public String ruleClickUrl;
        @JSONField(name = "unchangeable")
        public boolean unchangeable;
        @JSONField(name = "roles")
        public List<ForumRole> roles;
        @JSONField(name = "owner_id")
        public long ownerId;
        /**
         * A boxed Boolean, so it stays null when the reply omits the key, unlike the primitive
         * flags here, which default to false.
         */
        @JSONField(name = "is_check_in_today")
        public Boolean isCheckInToday;
        @JSONField(name = "weekly_rank_status")
        public boolean weeklyRankShow;
        @JSONField(name = "is_creator_academy")
        public boolean isCreatorAcademy;
        @JSONField(name = "creator_academy_info")
        public CreatorAcademyInfo creatorAcademyInfo;

        /**
         * Returns false when the owner id is 0, which this check treats as no owner, so a
         * signed-in id of 0 never matches; otherwise it compares with UserManager.getUserId(),
         * e.g. ownerId 42 and signed-in id 42 give true.
         */
        public boolean isOwner() {
            final long ownerId = this.ownerId;
            return ownerId != 0L && UserManager.getUserId() == ownerId;
        }
    }

    public static class ForumRole implements Serializable {
        @JSONField(name = "nickname")
        public String nickName;
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "user_id")
        public int userId;
        @JSONField(name = "role")
        public int role;
    }
}
