package paging;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mobi.renvitec.widget.recylerview.EndlessRecyclerView;

/**
 * Loads a list page by page into its adapter (a PagingAdapter): the first page when it is built,
 * the next one whenever the list is scrolled near its end. One page is asked for at a time:
 * loading stays set until setData hands the page over, so a page that never comes (an empty or
 * failed reply) ends paging.
 */
public class LoadingController {
    public final RecyclerView.Adapter adapter;
    public final Options options;
    public final EndlessRecyclerView recyclerView;
    public boolean loading;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /** What a LoadingControllerBuilder collects before build. */
    public static class Options {
        public OnLoadMoreListener onLoadMoreListener;
    }

    public LoadingController(RecyclerView.Adapter adapter, Options options, EndlessRecyclerView recyclerView) {
        this.adapter = adapter;
        this.options = options;
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(adapter);
        recyclerView.setEndlessLoader(this::loadMore);
        loadMore();
    }

    /** Asks for the next page unless one is on its way. */
    public void loadMore() {
        if (loading || options.onLoadMoreListener == null) {
            return;
        }
        loading = true;
        options.onLoadMoreListener.onLoadMore();
    }

    /** Appends a loaded page and allows the next one. */
    public void setData(List list) {
        ((PagingAdapter) adapter).addItems(list);
        loading = false;
    }

    /**
     * Passes the pixel offset on to the list's pre-load check (EndlessRecyclerView). An empty list
     * cannot be scrolled to its end, so its first page is asked for at once.
     */
    public void setLoadThreshold(int pixels) {
        recyclerView.setPreLoadMorePixelOffset(pixels);
        if (adapter.getItemCount() == 0) {
            loadMore();
        }
    }
}
