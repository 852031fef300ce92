/*
 * JSON model of a fans list: "me" holds the current user's own entry and "data" holds the list of
 * entries. Each entry pairs a user with a rank, counts and medals.
 */
package app.social2;

import app.callbacks3.BaseResponse;
import app.core2.BannerAd2;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class FansListResponse extends BaseResponse {

    @JSONField(name = "me")
    public FansInfo me;
    @JSONField(name = "data")
    public List<FansInfo> data;

    public static class FansInfo implements Serializable {
        /**
         * Rank and counts arrive as strings, so any numeric use needs parsing.
         */
        @JSONField(name = "rank")
        public String rank;
        @JSONField(name = "user")
        public FanUser user;
        @JSONField(name = "fans_number")
        public String fansNumber;
        @JSONField(name = "support_count")
        public String supportCount;
        @JSONField(name = "medals")
        public List<BannerAd2> medals;
    }

    public static class FanUser implements Serializable {
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "nickname")
        public String nickname;
        @JSONField(name = "id")
        public long id;
    }
}
