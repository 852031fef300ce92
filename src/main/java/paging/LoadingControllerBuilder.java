/*
 * Gathers the adapter and load options for a LoadingController, whose construction in build
 * attaches the adapter and asks for the first page.
 */
package paging;

import androidx.recyclerview.widget.RecyclerView;

import mobi.renvitec.widget.recylerview.EndlessRecyclerView;

/**
 * Collects a LoadingController's adapter and options; build attaches it to its list.
 */
public class LoadingControllerBuilder {
    public final RecyclerView.Adapter adapter;
    /**
     * Set onLoadMoreListener before build; otherwise the constructor's first loadMore call does
     * nothing.
     */
    public final LoadingController.Options options = new LoadingController.Options();

    public LoadingControllerBuilder(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public static LoadingControllerBuilder of(RecyclerView.Adapter adapter) {
        return new LoadingControllerBuilder(adapter);
    }

    public LoadingController build(EndlessRecyclerView recyclerView) {
        return new LoadingController(adapter, options, recyclerView);
    }
}
