/*
 * Passes EndlessRecyclerView's load-more event to owner.loadData, but only while owner.hasMore is
 * true.
 */
package app.adapter;

import mobi.renvitec.widget.recylerview.EndlessRecyclerView;

public class LoadMoreListener implements EndlessRecyclerView.EndlessLoader {
    public final EndlessListAdapter owner;

    public LoadMoreListener(EndlessListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void loadMore() {
        if (owner.hasMore) {
            owner.loadData();
        }
    }
}
