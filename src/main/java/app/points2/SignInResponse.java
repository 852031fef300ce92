/*
 * Maps a sign-in reply: "data" becomes SignInData with the checked_in flag, day, a list of
 * SignInReward entries, an optional SignInRecommend and a gift name, while adsConfig reuses the
 * CouponConfig type from the coupon config reply.
 */
package app.points2;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

import app.callbacks3.BaseResponse;

public class SignInResponse extends BaseResponse {
    @JSONField(name = "data")
    public SignInData data;

    public CouponConfigResponse.CouponConfig adsConfig;

    public static class SignInData implements Serializable {
        /**
         * The field name is capitalized, so the explicit "checked_in" name is what ties it to the
         * JSON key.
         */
        @JSONField(name = "checked_in")
        public boolean CheckedIn;
        @JSONField(name = "day")
        public int day;
        /**
         * Starts empty, so a reply without rewards leaves an empty list, not null.
         */
        @JSONField(name = "rewards")
        public ArrayList<SignInReward> rewards = new ArrayList<>();

        @JSONField(name = "recommend")
        public SignInRecommend recommend;

        @JSONField(name = "gift_name")
        public String giftName;
    }

    public static class SignInReward implements Serializable {
        @JSONField(name = "type")
        public int type;

        @JSONField(name = "name")
        public String name;

        @JSONField(name = "desc")
        public String desc;

        @JSONField(name = "image_url")
        public String imageUrl;

        @JSONField(name = "count")
        public int count;

        @JSONField(name = "end_at")
        public long endAt;

        @JSONField(name = "click_url")
        public String clickUrl;
    }

    public static class SignInRecommend implements Serializable {
        @JSONField(name = "type")
        public int type;

        @JSONField(name = "title")
        public String title;

        @JSONField(name = "desc")
        public String desc;

        @JSONField(name = "image_url")
        public String imageUrl;

        @JSONField(name = "content_id")
        public int contentId;

        @JSONField(name = "click_url")
        public String clickUrl;
    }
}
