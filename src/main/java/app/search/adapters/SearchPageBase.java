package app.search.adapters;

import app.paging2.BaseViewHolder;
import app.paging2.CompositeAdapter;

/**
 * Composite search adapter. loadingItem starts non-null, and subclasses may null it when the
 * footer is removed.
 */
public abstract class SearchPageBase extends CompositeAdapter<BaseViewHolder> {
    public PlaceholderAdapter header;
    public ActionListener listener;
    public PlaceholderItemAdapter loadingItem = new PlaceholderItemAdapter();

    public interface ActionListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * The results adapter's callback. It leads back to this page, whose listener handles the
     * no-data panel's report button.
     */
    public static class InnerCallback implements SearchResultAdapter.Callback {
        public final SearchPageBase outer;

        public InnerCallback(SearchPageBase outer) {
            this.outer = outer;
        }
    }

    public abstract void hideHeader();

    public abstract void updateButton();

    public abstract void showHeader();
}
