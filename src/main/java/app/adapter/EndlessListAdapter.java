/*
 * Shows a paged list, fetched over HTTP, as four child adapters stacked in a fixed order: data
 * rows, a loading row, a placeholder and a footer. loadData writes the current page number and
 * token into the shared params map and sends a request. handleResult hides the loading row,
 * replaces or appends the rows, moves pageNumber forward and may chain one more load.
 * LoadMoreListener, installed on an EndlessRecyclerView, calls loadData while hasMore is set. The
 * loading row's visible flag also acts as the busy guard, since loadData returns at once while it
 * is shown.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import app.buffer.CollectionUtils2;
import income.filter.IncomeUiCallback;
import app.listener.EventForwarder;
import app.model4.PagedResponse;
import app.paging2.BaseListAdapter2;
import app.paging2.BaseViewHolder;
import app.paging2.CompositeAdapter;
import app.util2.ApiRequests;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.renvitec.widget.recylerview.EndlessRecyclerView;

/**
 * Paged list adapter: loads pages from {@code url} and shows the items, followed by a loading item,
 * a placeholder and an empty/retry footer.
 */
public abstract class EndlessListAdapter<T extends PagedResponse, M>
        extends CompositeAdapter<BaseViewHolder> {
    /**
     * Sent as the "page" parameter. It starts at 0, and 0 is what handleResult treats as the first
     * page: it replaces the rows, may show the footer and may chain a load.
     */
    public int pageNumber;
    /**
     * Holds the last non-null nextPageToken from a response. Once set, it is sent with every later
     * request and is never cleared here.
     */
    public String pageToken;
    /**
     * Written only when a response has data. It is true when the page came back full or the server
     * named a nextPage above 0, and LoadMoreListener reads it.
     */
    public boolean hasMore;
    /**
     * When true, page 0 goes through ApiRequests.fetch with its flag set, and the empty footer is
     * never shown.
     */
    public boolean cacheFirstPage;
    public String url;
    public PageLoadCallback<T> callback;
    /**
     * A map passed in by the caller is kept and changed in place, so the caller sees the "page"
     * and "page_token" keys appear. The "limit" key is read back in handleResult.
     */
    public Map<String, String> params;

    /**
     * Child adapter for the data rows. It hands view creation and binding to the outer class's
     * abstract methods.
     */
    public class ItemAdapter extends BaseListAdapter2 {
        @Override
        public List<M> getDataList() {
            return items == null? Collections.emptyList() : items;
        }

        @Override
        public int getItemViewType(int position) {
            // Every data row uses type 3. The loading row uses 1073741824, the footer 536870912
            // and the placeholder Integer.MIN_VALUE.
            return 3;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return EndlessListAdapter.this.createItem(parent);
        }

        @Override
        public void bindItem(BaseViewHolder holder, Object item, int position) {
            EndlessListAdapter.this.bindItem(holder, (M) item, position);
        }
    }

    public ItemAdapter itemAdapter;

    public ProgressAdapter footerAdapter;
    public LoadingStateAdapter loadingAdapter;
    public PlaceholderAdapter placeholderAdapter;

    public EndlessListAdapter(EndlessRecyclerView recyclerView, String url, Map<String, String> params) {
        this(recyclerView, url, params, R.layout.ah5, false);
    }

    public EndlessListAdapter(EndlessRecyclerView recyclerView, String url, Map<String, String> params,
                              @LayoutRes int layoutId, boolean cacheFirstPage) {
        this.cacheFirstPage = cacheFirstPage;
        this.url = url;
        // A null map is replaced with an empty one so that loadData can always put keys into it.
        this.params = params == null? new HashMap<String, String>(1) : params;

        // The order of the addAdapter calls sets the order on screen: rows, loading row,
        // placeholder, then footer. The footer is built before the placeholder but is added last.
        itemAdapter = new ItemAdapter();
        addAdapter(itemAdapter);

        loadingAdapter = new LoadingStateAdapter(false);
        addAdapter(loadingAdapter);

        footerAdapter = new ProgressAdapter(layoutId, new EventForwarder(this, 14));
        // 80 goes through DeviceInfo2.getCachedInt because rawHeight is false, and no background
        // is set. It is visible from the start.
        placeholderAdapter = new PlaceholderAdapter(80, false, false);

        addAdapter(placeholderAdapter);
        addAdapter(footerAdapter);

        // Runs inside the constructor, so a subclass's getResponseClass, createItem and bindItem
        // must not rely on its own fields being set yet.
        loadData();

        if (recyclerView != null) {
            // onAttachedToRecyclerView installs a loader as well, and whichever call runs later
            // replaces the other.
            recyclerView.setEndlessLoader(new LoadMoreListener(this));
        }
    }

    public List<M> getItems() {
        return null == itemAdapter ? Collections.<M>emptyList() : itemAdapter.getDataList();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView instanceof EndlessRecyclerView) {
            ((EndlessRecyclerView) recyclerView).setEndlessLoader(new LoadMoreListener(this));
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Clearing the loader stops the detached list from calling loadData.
        if (recyclerView instanceof EndlessRecyclerView) {
            ((EndlessRecyclerView) recyclerView).setEndlessLoader(null);
        }
    }

    public abstract Class<T> getResponseClass();

    public abstract BaseViewHolder createItem(ViewGroup parent);

    public abstract void bindItem(BaseViewHolder holder, M item, @SuppressWarnings("unused") int position);

    public void loadData() {
        // A request is already in flight while the loading row is shown.
        if (loadingAdapter.visible) {
            return;
        }
        loadingAdapter.setShown(true);

        // This overwrites the value from the previous request.
        params.put("page", String.valueOf(pageNumber));
        if (this.pageToken != null) {
            params.put("page_token", this.pageToken);
        }

        // Only page 0 with cacheFirstPage goes through fetch. Every other page is a GET whose
        // callback passes the result to handleResult with isCacheData false.
        if (cacheFirstPage && pageNumber == 0) {
            ApiRequests.fetch(url, true, params, new IncomeUiCallback(this, 5), getResponseClass());
        } else {
            ApiRequests.request("GET", url, params, null, (result, code, headers) -> handleResult(result, false), getResponseClass());
        }
    }

    public void handleResult(final T resultModel, boolean isCacheData) {
        // Hiding the row first clears the busy guard, so the chained loadData at the end is not
        // blocked.
        loadingAdapter.setShown(false);
        if (callback != null) {
            // The callback also runs for a null or empty response, and it gets the page number
            // before it is advanced.
            callback.onPageLoaded(resultModel, pageNumber);
        }

        if (resultModel == null || !CollectionUtils2.isNotEmpty(resultModel.getData())) {
            // Only a first page that is empty, with no rows and no caching, hides the placeholder
            // and shows the footer once. In every empty case, pageNumber and hasMore are left as
            // they were.
            if (pageNumber == 0 && itemAdapter.getItemCount() == 0 && !cacheFirstPage) {
                placeholderAdapter.visible = false;
                placeholderAdapter.notifyDataSetChanged();
                if (!footerAdapter.visible) {
                    footerAdapter.visible = true;
                    footerAdapter.notifyItemInserted(0);
                }
            }
        } else {
            // Example: with itemsCountPerPage 20, a page of 20 items gives true. A page of 12
            // items with nextPage 0 gives false.
            hasMore = resultModel.itemsCountPerPage == resultModel.getData().size()
                    || resultModel.nextPage > 0;

            // A first page or cached data replaces the list. Any later network page is appended.
            if (pageNumber == 0 || isCacheData) {
                itemAdapter.setDataList(resultModel.getData());
            } else {
                itemAdapter.addItems(resultModel.getData());
            }

            // Example: with no "limit", the limit is 8, so a first page of 5 items with hasMore
            // true sets loadMore. A limit that is not numeric makes Integer.valueOf throw.
            boolean loadMore = pageNumber == 0 && hasMore
                    && resultModel.getData().size()
                    < Integer.valueOf((String) params.getOrDefault("limit", "8")); // first page shorter than the limit: request the next page right away

            // A nextPage from the server takes priority. Otherwise the number goes up by one,
            // except for cached data on a page other than 0. For example, page 0 moves to 1.
            int nextPage = resultModel.nextPage;
            if (nextPage > 0) {
                pageNumber = nextPage;
            } else {
                if (pageNumber == 0 || !isCacheData) {
                    pageNumber++;
                }
            }

            if (resultModel.nextPageToken != null) {
                this.pageToken = resultModel.nextPageToken;
            }

            // This runs after pageNumber and pageToken are updated, so the chained request asks
            // for the next page.
            if (loadMore) {
                loadData();
            }
        }
    }

    /**
     * Called with each response before the rows change, null and empty responses included.
     */
    public interface PageLoadCallback<T> {
        void onPageLoaded(T result, int pageNumber);
    }
}
