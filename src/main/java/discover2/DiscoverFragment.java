/*
 * Hosts the discover feed in a two-column staggered grid under a pull-to-refresh layout. The view
 * tree and adapter are built once and cached in rootView, so a later onCreateView returns the same
 * view. After each page loads, the adapter's callback stops the refresh spinner.
 * HeaderScrollListener keeps scrollY updated from scroll deltas and uses it to show or hide
 * backToTopView.
 */
package discover2;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.toon.novel.ease.R;

import app.callbacks6.CallbackDispatcher;
import app.comment.BaseFragment;
import app.dispatch.MiscTaskRunnable;

import mobi.renvitec.widget.layout.MySwipeRefreshLayout;
import mobi.renvitec.widget.recylerview.EndlessRecyclerView;

public class DiscoverFragment extends BaseFragment {

    public EndlessRecyclerView recyclerView;
    public MySwipeRefreshLayout refreshLayout;

    public View rootView;       //根布局
    public View emptyView;
    public View backToTopView;

    public int scrollY;

    public DiscoverAdapter adapter;

    @Override
    public boolean isAtTop() {
        // A scroll offset of zero or less means the list shows its first pixel.
        return recyclerView.computeVerticalScrollOffset() <= 0;
    }

    @Override
    public void refreshData() {
        // Posting onto refreshLayout runs the refresh task after the view's pending work rather
        // than immediately.
        refreshLayout.post(new MiscTaskRunnable(this, 14));
    }

    @Override
    public void scrollToTop() {
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the cached root keeps the existing adapter, scroll position and loaded pages
        // instead of rebuilding them.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.xs, container, false);
        recyclerView = rootView.findViewById(R.id.x7);
        refreshLayout = rootView.findViewById(R.id.x8);
        emptyView = rootView.findViewById(R.id.bki);
        backToTopView = rootView.findViewById(R.id.x_);

        int[] resources = getResources().getIntArray(R.array.h);
        refreshLayout.setColorSchemeColors(resources);
        refreshLayout.setDistanceToTriggerSync(300);
        refreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        refreshLayout.setSize(1);

        adapter = new DiscoverAdapter();

        refreshLayout.setOnRefreshListener(new CallbackDispatcher(this));
        // Two columns, with rows of different heights packed vertically.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        recyclerView.setPreLoadMorePositionOffset(4);
        // With no item animator, the banner's notifyItemChanged and other updates apply without
        // animation.
        recyclerView.setItemAnimator(null);

        // Each loaded page ends the pull-to-refresh spinner that started the load.
        adapter.callback = (result, pageNumber) -> refreshLayout.setRefreshing(false);
        // The listener writes this fragment's scrollY and reads its backToTopView.
        recyclerView.addOnScrollListener(new HeaderScrollListener(this));
        return rootView;
    }
}
