/*
 * Maps one page of rankings. Each RankingItem holds a name, images, an id, top users, user counts,
 * a joined flag and a week ranking. next_page gives the page to request next.
 */
package api.writing;

import app.callbacks3.BaseResponse;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class RankingPage extends BaseResponse {

    /**
     * The Java name is period, but the value is read from the JSON key description.
     */
    @JSONField(name = "description")
    public String period;

    /**
     * An int with no hasMore helper here, so callers test its value themselves.
     */
    @JSONField(name = "next_page")
    public int nextPage;

    @JSONField(name = "data")
    public List<RankingItem> data;

    public static class RankingItem implements Serializable {
        @JSONField(name = "name")
        public String name;

        @JSONField(name = "image_url")
        public String imageUrl;

        @JSONField(name = "big_image_url")
        public String bigImageUrl;
        @JSONField(name = "id")
        public int id;

        @JSONField(name = "top_users")
        public List<RankingUser> topUsers;

        @JSONField(name = "user_count")
        public int userCount;

        /**
         * An int beside userCount, such as 40 of 50 users.
         */
        @JSONField(name = "max_user_count")
        public int maxUserCount;

        @JSONField(name = "is_joined")
        public boolean isJoined;
        @JSONField(name = "week_ranking")
        public int weekRanking;
        /**
         * Reduced user record; it adds avatarBoxUrl, which RankUser lacks.
         */
        public static class RankingUser implements Serializable {
            @JSONField(name = "avatar_box_url")
            public String avatarBoxUrl;
            @JSONField(name = "image_url")
            public String imageUrl;

            @JSONField(name = "id")
            public int id;
            @JSONField(name = "nickname")
            public String nickname;
        }
    }
}
