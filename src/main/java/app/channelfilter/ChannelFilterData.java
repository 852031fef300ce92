package app.channelfilter;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The channel page's filters: one entry per tab (content type), each holding groups of selectable
 * filter items whose params are sent with the list request.
 */
public class ChannelFilterData extends BaseResponse {

    @JSONField(name = "data")
    public ArrayList<ChannelFilterItem> data;

    /**
     * One tab of the channel page.
     */
    public static class ChannelFilterItem implements Serializable {
        @JSONField(name = "type")
        public int type;

        @JSONField(name = "name")
        public String name;

        @JSONField(name = "filters")
        public List<FilterGroup> filters;
    }

    /**
     * A row of mutually exclusive filter items.
     */
    public static class FilterGroup implements Serializable {
        @JSONField(name = "name")
        public String name;

        @JSONField(name = "items")
        public List<FilterItem> items;
    }

    /**
     * A selectable filter; its params are added to the list request when it is selected.
     */
    public static class FilterItem implements Serializable {
        @JSONField(name = "name")
        public String name;

        @JSONField(name = "params")
        public Map<String, Object> params;

        public FilterItem() {
        }

        public FilterItem(String name, Map<String, Object> params) {
            this.name = name;
            this.params = params;
        }
    }
}
