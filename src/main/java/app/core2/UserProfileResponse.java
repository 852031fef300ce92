/*
 * Reply shape for a user profile, parsed by fastjson. Its data extends UserInfo with level,
 * gender, follow counts, photos, relationship flags, a medal wall and several URLs. Unlike
 * UserResponse, data has no initial value, so it stays null when the reply has no data key.
 */
package app.core2;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import app.callbacks3.BaseResponse;

import app.model4.UserInfo;

public class UserProfileResponse extends BaseResponse {

    @JSONField(name = "data")
    public UserProfile data;

    public static class UserProfile extends UserInfo {

        @JSONField(name = "level")
        public int level;

        @JSONField(name = "attraction")
        public int attraction;

        @JSONField(name = "follows_count")
        public int followsCount;

        @JSONField(name = "followers_count")
        public int followersCount;

        @JSONField(name = "gender")
        public int gender;

        @JSONField(name = "photos")
        public List<UserPhoto> photos;

        @JSONField(name = "author_name")
        public String authorName;

        @JSONField(name = "big_image_url")
        public String bigImageUrl;

        @JSONField(name = "is_following")
        public boolean isFollowing;

        @JSONField(name = "is_blocking")
        public boolean isBlocking;
        @JSONField(name = "is_followed")
        public boolean isFollowed;
        @JSONField(name = "is_mine")
        public boolean isMine;

        @JSONField(name = "is_mutual_following")
        public boolean isMutualFollowing;

        @JSONField(name = "conversation_id")
        public String conversationId;

        @JSONField(name = "is_homepage_hidden")
        public boolean homepageHidden;

        /**
         * Medals reuse BannerAd2, so each entry carries its own image, text, colours and click
         * URL.
         */
        @JSONField(name = "medal_wall")
        public List<BannerAd2> medalWall;

        @JSONField(name = "is_open_medal_entrance")
        public boolean medalEntranceOn;

        /**
         * The Java name differs from the JSON key live_click_url; fastjson maps it through the
         * annotation.
         */
        @JSONField(name = "live_click_url")
        public String followRoomUrl;

        @JSONField(name = "pinch_face_url")
        public String pinchFaceUrl;
    }
}
