/*
 * Filled by fastjson from a paged reply: the "data" array becomes a list of FollowUser rows, and
 * getData hands that list to the PagedResponse base. Each row carries a user's id, nickname,
 * image, VIP level and conversation id, plus flags for following and mutual following.
 */
package usercenter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.model4.PagedResponse;

/** One page of a user's followers or follows. */
public class FollowUserResponse extends PagedResponse<FollowUserResponse.FollowUser> {
    /**
     * Starts empty, so getData returns an empty list rather than null when a reply has no "data"
     * key.
     */
    @JSONField(name = "data")
    public List<FollowUser> data = new ArrayList<>();

    @Override
    public List<FollowUser> getData() {
        return data;
    }

    public static class FollowUser implements Serializable {
        @JSONField(name = "id")
        public int id;

        @JSONField(name = "nickname")
        public String nickname;

        @JSONField(name = "image_url")
        public String imageUrl;

        @JSONField(name = "vip_level")
        public int vipLevel;

        @JSONField(name = "conversation_id")
        public String conversationId;

        @JSONField(name = "is_following")
        public boolean isFollowing;

        @JSONField(name = "is_mutual_following")
        public boolean isMutualFollowing;

        /** The row is the signed-in user, who gets no follow button. */
        @JSONField(name = "is_mine")
        public boolean isMine;
    }
}
