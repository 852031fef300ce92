/*
 * Wraps a flat list of FilterOption entries under data.filters, reusing the option type from
 * FilterGroupResponse instead of the grouped layout.
 */
package app.syrenor;

import java.io.Serializable;
import java.util.List;

import app.callbacks3.BaseResponse;

public class FilterResponse extends BaseResponse {
    public FilterData data;

    public static class FilterData implements Serializable{
        public List<FilterGroupResponse.FilterOption> filters;
    }
}
