/*
 * Describes one page of coupon records parsed by fastjson. The "data" array maps to a list of
 * Coupon entries, and getData hands that list to the PagedResponse base for paging.
 */
package app.model.coupon;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.model4.PagedResponse;

public class CouponListResponse extends PagedResponse<CouponListResponse.Coupon> {

    @JSONField(name = "data")
    public List<Coupon> data = new ArrayList<>();

    @Override
    public List<Coupon> getData() {
        return data;
    }

    public static class Coupon implements Serializable{
        @JSONField(name = "id")
        public int id;

        @JSONField(name = "click_url")
        public String clickUrl;//跳转链接

        @JSONField(name = "end_at")
        public long endAt;//过期时间

        @JSONField(name = "left_count")
        public int leftCount;

        @JSONField(name = "used_count")
        public int usedCount;

        @JSONField(name = "content_title")
        public String contentTitle;//漫画名称

        @JSONField(name = "get_from")
        public String getFrom;//获取渠道

    }
}
