/*
 * Maps the filter groups offered for a list, plus a rule link. Each FilterGroup has an id, a name
 * and its FilterOption entries.
 */
package api.writing;

import app.callbacks3.BaseResponse;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class FilterRules extends BaseResponse {

    @JSONField(name = "rule_url")
    public String ruleUrl;

    @JSONField(name = "data")
    public List<FilterGroup> data;

    public static class FilterGroup implements Serializable {
        @JSONField(name = "name")
        public String name;

        @JSONField(name = "filters")
        public List<FilterOption> filters;

        @JSONField(name = "id")
        public long id;

        public static class FilterOption implements Serializable {
            /**
             * Key-value pairs kept as a string map, with no fixed keys, so an option adds whatever
             * the server sends for it.
             */
            @JSONField(name = "params")
            public Map<String, String> params;

            @JSONField(name = "description")
            public String description;

            @JSONField(name = "name")
            public String name;
        }
    }
}
