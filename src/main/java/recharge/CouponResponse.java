/*
 * Coupon details for recharge: "data" holds recharge flags, a coupon count, an H5 URL and a nested
 * default content item with id, click URL, image and title.
 */
package recharge;

import app.callbacks3.BaseResponse;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CouponResponse extends BaseResponse {
    @JSONField(name = "data")
    public CouponData data;

    public static class CouponData implements Serializable {
        @JSONField(name = "is_recharge")
        public boolean isRecharge = true;
        @JSONField(name = "is_first_recharge")
        public boolean isFirstRecharge;
        @JSONField(name = "coupons_count")
        public int couponsCount;
        @JSONField(name = "h5_url")
        public String h5Url;
        @JSONField(name = "default_content")
        public CouponContent defaultContent;
    }

    public static class CouponContent implements Serializable {
        @JSONField(name = "content_id")
        public int contentId;
        @JSONField(name = "click_url")
        public String clickUrl;
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "title")
        public String title;
    }
}
