/*
 * Holds one page of DynamicModel entries parsed by fastjson. Paging follows the server's has_more
 * flag instead of a page number.
 */
package app.model.feed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

import app.callbacks3.PagedResponse;
import mobi.renvitec.discover.follow.model.DynamicModel;

public class DynamicListResponse extends PagedResponse<DynamicModel> {

    @JSONField(name = "data")
    public ArrayList<DynamicModel> data;

    @JSONField(name = "has_more")
    public boolean hasMore;

    @Override
    public List getData() {
        return data;
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }
}
