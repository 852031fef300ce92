/*
 * Adds paging fields to the API envelope. Each subclass decides from its own data whether more
 * pages exist and exposes its item list.
 */
package app.callbacks3;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * the base class of every paged response
 */
public abstract class PagedResponse<ITEM> extends BaseResponse {
    @JSONField(name = "items_count_per_page")
    public int itemsCountPerPage;
    @JSONField(name = "next_page")
    public int nextPage;
    @JSONField(name = "next_page_token")
    public String nextPageToken;

    public abstract boolean hasMore();

    public abstract List<ITEM> getData();
}
