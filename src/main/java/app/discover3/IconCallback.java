/*
 * Applies the floating icon response to the discover page. If the page URL contains "//novel", the
 * icon adapter first gets a new ImageGridAdapterDelegate as its view holder factory. A successful
 * response is then wrapped in a one-element list and passed to that adapter's setData.
 */
package app.discover3;

import app.feed.BannerConcatAdapter;
import app.feed.HomeIconAdapter;
import app.feed.model.FloatIconResponse;
import app.page.callback.PageCallback;
import app.util2.ApiRequests;

import java.util.ArrayList;
import java.util.Map;

public class IconCallback extends PageCallback {
    public final DiscoverPageFragment fragment;

    public IconCallback(DiscoverPageFragment fragment, DiscoverPageFragment fragment2) {
        super(fragment2);
        this.fragment = fragment;
    }

    @Override // app.page.callback.PageCallback
    public void handleResponse(Object object, int arg1, Map map) {
        FloatIconResponse resp = (FloatIconResponse) object;
        final DiscoverPageFragment pageFragment = this.fragment;
        // Skipped until onCreateView has created the list and its adapter.
        if (pageFragment.recyclerView != null) {
            final String url = pageFragment.pageUrl;
            if (url != null && url.contains("//novel")) {
                final BannerConcatAdapter adapter = this.fragment.homeAdapter;
                final ImageGridAdapterDelegate del = new ImageGridAdapterDelegate();
                final HomeIconAdapter delegate = adapter.paddingAdapter;
                // The concat adapter may have no padding adapter, so both the delegate step and
                // the data step check for it.
                if (delegate != null) {
                    delegate.viewHolderFactory = del;
                }
            }
            final BannerConcatAdapter adapter = this.fragment.homeAdapter;
            if (adapter.paddingAdapter != null && ApiRequests.isSuccessResponse(resp)) {
                // setData takes a list, so the single response becomes a list of size 1.
                ArrayList<FloatIconResponse> list = new ArrayList<>(1);
                list.add(resp);
                adapter.paddingAdapter.setData(list);
            }
        }
    }
}
