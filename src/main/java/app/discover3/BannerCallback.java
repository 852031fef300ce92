/*
 * Delivers the banner list response that DiscoverPageFragment.loadHomeData requests. When the
 * fragment's list exists and the response counts as a success, the SuggestionListResponse goes to
 * the banner adapter inside the fragment's BannerConcatAdapter; otherwise the banner row keeps its
 * earlier data.
 */
package app.discover3;

import app.feed.BannerConcatAdapter;
import app.feed.model.SuggestionListResponse;
import app.page.callback.PageCallback;
import app.util2.ApiRequests;

import java.util.Map;
import java.util.Objects;

public class BannerCallback extends PageCallback {
    public final DiscoverPageFragment fragment;

    /**
     * The first fragment is the one this callback updates; the second is passed to PageCallback.
     */
    public BannerCallback(DiscoverPageFragment fragment, DiscoverPageFragment fragment2) {
        super(fragment2);
        this.fragment = fragment;
    }

    @Override // app.page.callback.PageCallback
    public void handleResponse(Object object, int arg1, Map map) {
        SuggestionListResponse resp = (SuggestionListResponse) object;
        final DiscoverPageFragment pageFragment = this.fragment;
        // Before onCreateView runs, recyclerView is null and homeAdapter is unset, so the response
        // is dropped.
        if (pageFragment.recyclerView != null) {
            final BannerConcatAdapter adapter = pageFragment.homeAdapter;
            Objects.requireNonNull(adapter);
            if (ApiRequests.isSuccessResponse(resp)) {
                adapter.bannerAdapter.setData(resp);
            }
        }
    }
}
