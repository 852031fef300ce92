/*
 * Maps a coupon config reply whose "data" object lists CouponProduct items, each pairing an id
 * with a coupon count.
 */
package app.points2;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import app.callbacks3.BaseResponse;

public class CouponConfigResponse extends BaseResponse {
    @JSONField(name = "data")
    public CouponConfig data;
    public static class CouponConfig implements Serializable {
        public int configType;
        public int productId;
        @JSONField(name = "id")
        public int id;
        @JSONField(name = "items")
        public List<CouponProduct> items;

        public static class CouponProduct implements Serializable {

            @JSONField(name = "coupon_count")
            public int couponCount;
            @JSONField(name = "id")
            public int id;
        }
    }
}
