/*
 * fastjson model of a paged reward list response: a banner in extend, a total amount, the reward
 * rows in data and the filter types on offer. getData returns the reward rows, so PagedResponse
 * code can page over them.
 */
package app.reward2;

import com.alibaba.fastjson.annotation.JSONField;

import app.model4.PagedResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FilterResult extends PagedResponse {

    @JSONField(name = "extend")
    public AdBanner extend;

    @JSONField(name = "total_amount")
    public int totalAmount;

    @JSONField(name = "data")
    public ArrayList<RewardItem2> data = new ArrayList<>();

    @JSONField(name = "filter_types")
    public ArrayList<FilterItem> filterItems = new ArrayList<>();

    public static class AdBanner implements Serializable {

        @JSONField(name = "image_url")
        public String imageUrl;

        @JSONField(name = "width")
        public int width;

        @JSONField(name = "height")
        public int height;

        @JSONField(name = "click_url")
        public String clickUrl;
    }

    public static class FilterItem implements Serializable {

        @JSONField(name = "name")
        public String name;

        @JSONField(name = "type")
        public int type;
    }

    public static class RewardItem2 implements Serializable {

        @JSONField(name = "title")
        public String title;

        @JSONField(name = "amount")
        public int amount;

        @JSONField(name = "created_at")
        public int createdAt;

        /**
         * The JSON key inner_type is read into the field named type.
         */
        @JSONField(name = "inner_type")
        public int type;
    }

    @Override // app.model4.PagedResponse
    public List getData() {
        return this.data;
    }
}
