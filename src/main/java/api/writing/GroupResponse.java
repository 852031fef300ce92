/*
 * Maps a group reply: identity, intro and two image sizes, the weekly ranking, whether the current
 * user has joined, and the current and maximum member counts as separate ints.
 */
package api.writing;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import app.callbacks3.BaseResponse;

public class GroupResponse extends BaseResponse {
    @JSONField(name = "data")
    public GroupInfo data;

    public static class GroupInfo implements Serializable {

        @JSONField(name = "id")
        public int id;
        @JSONField(name = "name")
        public String name;
        @JSONField(name = "intro")
        public String intro;
        @JSONField(name = "week_ranking")
        public int weekRanking;
        @JSONField(name = "is_joined")
        public boolean isJoined;
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "big_image_url")
        public String bigImageUrl;
        /**
         * Stored independently of user_count; the class computes nothing from the two counts.
         */
        @JSONField(name = "max_user_count")
        public int maxUserCount;
        @JSONField(name = "user_count")
        public int userCount;
    }
}
