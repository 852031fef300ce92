/*
 * JSON model of a single top-fan summary: title, subtitle, rank, counts, rule link and medals,
 * plus the fan user with a click link.
 */
package app.social2;

import app.callbacks3.BaseResponse;
import app.core2.BannerAd2;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class FansTopResponse extends BaseResponse {

    @JSONField(name = "data")
    public FansTopInfo data;

    public static class FansTopInfo implements Serializable {
        @JSONField(name = "title")
        public String title;
        /**
         * The Java name subTitle differs in case from the JSON key "subtitle"; the annotation maps
         * one to the other.
         */
        @JSONField(name = "subtitle")
        public String subTitle;
        @JSONField(name = "rank")
        public String rank;
        /**
         * Counts are strings here, as in FansListResponse.
         */
        @JSONField(name = "fans_number")
        public String fansNumber;
        @JSONField(name = "support_count")
        public String supportCount;
        @JSONField(name = "rule_url")
        public String ruleUrl;
        @JSONField(name = "user")
        public FansTopUser user;
        @JSONField(name = "medals")
        public List<BannerAd2> medals;
    }

    public static class FansTopUser implements Serializable {
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "nickname")
        public String nickname;
        @JSONField(name = "click_url")
        public String clickUrl;
        @JSONField(name = "id")
        public long id;
    }
}
