/*
 * Maps a coupon card list reply: a title and the is_open_coupons flag sit at the top level, and
 * fastjson fills "data" with CouponCard entries giving each card's state, counts and image.
 */
package app.points2;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

import app.callbacks3.BaseResponse;

public class CouponListResponse extends BaseResponse {
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "is_open_coupons")
    public boolean isOpenCoupons;
    @JSONField(name = "data")
    public ArrayList<CouponCard> data;

    public static class CouponCard implements Serializable {
        @JSONField(name = "id")
        public int id;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "is_received")
        public boolean isReceived;
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "updated_at")
        public long updatedAt;
        @JSONField(name = "is_end")
        public boolean isEnd;
        @JSONField(name = "open_episodes_count")
        public int openEpisodesCount;
        @JSONField(name = "watch_count")
        public long watchCount;
        @JSONField(name = "type")
        public int type;
        /**
         * Elements are typed Object, so each tag keeps whatever generic type fastjson parses it
         * into; the list starts empty so a missing key never leaves null.
         */
        @JSONField(name = "tags")
        public ArrayList<Object> tags = new ArrayList<>();

        /**
         * Has no JSON key and is transient, so it starts false after parsing and is skipped by
         * Java serialization.
         */
        public transient boolean selected;
    }
}
