/*
 * Handles the response to a ContentCardAdapter next-page request. Results reach the list callback
 * only while the request's page is still the adapter's current page. A successful, non-empty
 * response first updates the adapter's page size and more-data flag and then delivers the items.
 * Any other response, including an empty page, goes to onError with a message from CommonUtils.
 */
package app.feed4;

import app.util2.ApiRequests;

import java.util.ArrayList;
import java.util.Map;

import app.common.CommonUtils;
import app.fiction.model.SearchResponse;

import mobi.renvitec.widget.adapter.BaseListAdapter;

public final class PageLoadCallback implements ApiRequests.ResponseListener {
    public final ContentCardAdapter adapter;
    public final BaseListAdapter.DataCallback callback;
    public final int page;

    public PageLoadCallback(ContentCardAdapter adapter, int page, BaseListAdapter.DataCallback callback) {
        this.adapter = adapter;
        this.page = page;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object obj, int statusCode, Map map) {
        ContentCardAdapter adapter = this.adapter;
        int page = this.page;
        BaseListAdapter.DataCallback callback = this.callback;
        SearchResponse searchResponse = (SearchResponse) obj;
        // Ignore responses for pages that are no longer current.
        if (page == adapter.currentPage) {
            if (ApiRequests.isSuccessResponse(searchResponse)) {
                ArrayList<SearchResponse.SearchResultItem> data = searchResponse.data;
                if (data != null && !data.isEmpty()) {
                    adapter.itemsPerPage = searchResponse.itemsCountPerPage;
                    // Pages are counted from zero. With a pageCount of 5, page 3 still has more,
                    // but page 4 does not.
                    adapter.hasMoreItems = page < searchResponse.pageCount - 1;
                    callback.onSuccess(searchResponse.data);
                    return;
                }
            }
            callback.onError(CommonUtils.INSTANCE.getErrorMessage(searchResponse));
        }
    }
}
