/*
 * Fastjson model extending BaseResponse, with one item under current and a list under data; each
 * DecorItem is a flat set of fields bound by their JSON key names. A response lacking the data key
 * leaves the initial empty list in place, while current stays null when absent.
 */
package app.decor;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class DecorListResponse extends BaseResponse {
    /**
     * Two show-type values, 1 and 2, held on the outer class as plain static ints.
     */
    public static int SHOW_TYPE_REGULAR = 1;
    public static int SHOW_TYPE_EVENTS = 2;
    @JSONField(
            name = "current"
    )
    public app.decor.DecorListResponse.DecorItem current;
    @JSONField(
            name = "data"
    )
    public ArrayList<app.decor.DecorListResponse.DecorItem> data = new ArrayList<>();

    /**
     * Every field is a primitive or a String, so Java serialization of an item needs nothing else.
     */
    public static class DecorItem implements Serializable {
        @JSONField(
                name = "ad_unlock_discount"
        )
        public int adUnlockDiscount;
        @JSONField(
                name = "discounted_amount"
        )
        public int discountedAmount;
        /**
         * An int, separate from the long expired_timestamp below; neither is derived from the
         * other here.
         */
        @JSONField(
                name = "expiration_date"
        )
        public int expirationDate;
        /**
         * Java field names mix camelCase and snake_case, but binding goes by the annotation name,
         * so renaming a field keeps the JSON mapping.
         */
        @JSONField(
                name = "exchange_amount"
        )
        public int exchange_amount;
        @JSONField(
                name = "name"
        )
        public String name;
        @JSONField(
                name = "show_type"
        )
        public int showType;
        @JSONField(
                name = "type"
        )
        public int type;
        @JSONField(
                name = "source"
        )
        public String source;
        @JSONField(
                name = "id"
        )
        public int id;
        /**
         * Booleans whose keys are absent from the JSON stay false.
         */
        @JSONField(
                name = "is_expired"
        )
        public boolean is_expired;
        @JSONField(
                name = "is_new"
        )
        public boolean is_new;
        @JSONField(
                name = "is_wearing"
        )
        public boolean is_wearing;
        @JSONField(
                name = "image_url"
        )
        public String image_url;
        @JSONField(
                name = "is_continue"
        )
        public boolean is_continue;
        @JSONField(
                name = "expired_timestamp"
        )
        public long expired_timestamp;
        @JSONField(
                name = "has_avatar_box"
        )
        public boolean has_avatar_box;
        @JSONField(
                name = "button_text"
        )
        public String button_text;
        @JSONField(
                name = "expired_str"
        )
        public String expired_str;
        @JSONField(
                name = "button_type"
        )
        public int button_type;
        /**
         * Kept as the raw JSON string; turning it into a color is up to the caller.
         */
        @JSONField(
                name = "button_color"
        )
        public String button_color;
    }
}
