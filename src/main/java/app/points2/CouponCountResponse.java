/*
 * Holds a coupon count and an end_at value from JSON; adsConfig and elementId declare no JSON key,
 * so they stay null and 0 unless bound by their Java names or assigned.
 */
package app.points2;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

public class CouponCountResponse extends BaseResponse {
    @JSONField(name = "coupons_count")
    public int couponsCount;
    @JSONField(name = "end_at")
    public long endAt;
    public CouponConfigResponse.CouponConfig adsConfig;

    public int elementId;
}
