/*
 * Maps a ranking board for a period string. The data list holds ranked entries, and me holds the
 * current user's own entry. Each entry keeps rank and score as strings beside a nested user.
 */
package api.writing;

import app.callbacks3.BaseResponse;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class RankingBoard extends BaseResponse {

    @JSONField(name = "period")
    public String period;

    /**
     * Kept apart from data, so the current user's entry can be read even when it is not in the
     * listed entries.
     */
    @JSONField(name = "me")
    public RankEntry me;

    @JSONField(name = "data")
    public List<RankEntry> data;

    public static class RankEntry implements Serializable {
        @JSONField(name = "rank")
        public String rank;

        @JSONField(name = "score_str")
        public String scoreStr;

        @JSONField(name = "user")
        public RankUser user;

        public static class RankUser implements Serializable {
            @JSONField(name = "image_url")
            public String imageUrl;

            @JSONField(name = "id")
            public int id;
            @JSONField(name = "nickname")
            public String nickname;
        }
    }
}
