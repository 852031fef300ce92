/*
 * Holds one page of weighted title entries parsed by fastjson from a "data" array, each with a
 * title, an integer weight and a creation time. getData exposes the list to the PagedResponse
 * base.
 */
package app.model.coupon;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.model4.PagedResponse;

public class WeightedListResponse extends PagedResponse<WeightedListResponse.WeightedItem>{

    @JSONField(name = "data")
    public List<WeightedItem> data = new ArrayList<>();

    @Override
    public List<WeightedItem> getData() {
        return data;
    }

    public static class WeightedItem implements Serializable{
        @JSONField(name = "title")
        public String title;

        @JSONField(name = "weight")
        public int weight;

        @JSONField(name = "created_at")
        public long createdAt; //时间
    }
}
