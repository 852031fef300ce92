/*
 * Models a filter tree parsed from JSON. Each FilterGroup holds a name, an integer type and
 * FilterSections, and each section holds FilterOptions, each with a name and an untyped params
 * object. Fields without @JSONField map to JSON keys of the same name.
 */
package app.syrenor;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import app.callbacks3.BaseResponse;

public class FilterGroupResponse extends BaseResponse {

    public List<FilterGroup> data;

    public static class FilterGroup implements Serializable {
        public String name;
        public List<FilterSection> filters;  //筛选列表内容
        public int type;
    }

    public static class FilterSection implements Serializable {
        public String name;
        public List<FilterOption> items; //可选条目
        @JSONField(name = "is_show")
        public boolean needShow;
    }

    public static class FilterOption implements Serializable{
        public String name;
        /**
         * Kept as a raw JSONObject, so its keys and value types are not checked at parse time.
         */
        public JSONObject params;
    }
}
