package app.channelfilter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import app.callbacks3.BaseResponse;

/**
 * A genre page's filters: the params every list request of the genre carries, the filters shown
 * as the genre's top tabs, and the sub tabs, one list page each. Each filter adds its params.
 */
public class GenreFilterResponse extends BaseResponse {
    @JSONField(name = "data")
    public GenreFilterData data;

    public static class GenreFilterData implements Serializable {
        @JSONField(name = "params")
        public Map<String, Object> params;

        @JSONField(name = "filters")
        public List<GenreFilter> filters;

        @JSONField(name = "tabs")
        public List<GenreFilter> tabs;

        /** The sub tab opened first. */
        @JSONField(name = "default_tab_index")
        public int defaultTabIndex;
    }

    public static class GenreFilter implements Serializable {
        @JSONField(name = "name")
        public String name;

        @JSONField(name = "params")
        public Map<String, Object> params;
    }
}
