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

    public abstract void hideHeader();

    public abstract void updateButton();

    public abstract void showHeader();
}
