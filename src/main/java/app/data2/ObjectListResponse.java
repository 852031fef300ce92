/*
 * Paged response whose data list holds untyped objects. More pages exist only when nextPage is
 * positive, so a value of zero or less ends paging.
 */
package app.data2;

import app.callbacks3.PagedResponse;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ObjectListResponse extends PagedResponse<Object> {
    @JSONField(name = "data")
    public List<Object> data;

    @Override
    public List<Object> getData() {
        return data;
    }

    @Override
    public boolean hasMore() {
        return nextPage > 0;
    }

}
