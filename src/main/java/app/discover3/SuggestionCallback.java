/*
 * Ends each discover refresh using the suggestion response. It stops the spinner, shows or hides
 * the empty view, tags every item with its section and row indices, and hands a successful
 * response to the more adapter. Of the three home callbacks, only this one turns the refresh
 * indicator off.
 */
package app.discover3;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.feed.BannerConcatAdapter;
import app.home.suggestion2.SuggestionResponse;
import app.page.callback.PageCallback;
import app.util2.ApiRequests;

import java.util.Map;
import java.util.Objects;

import mobi.renvitec.common.views.swiperefresh.SwipeRefreshPlus;

public class SuggestionCallback extends PageCallback {
    public final DiscoverPageFragment fragment;

    public SuggestionCallback(DiscoverPageFragment fragment, DiscoverPageFragment fragment2) {
        super(fragment2);
        this.fragment = fragment;
    }

    @Override // app.page.callback.PageCallback
    public void handleResponse(Object object, int arg1, Map map) {
        final SuggestionResponse s_res = (SuggestionResponse) object;
        final DiscoverPageFragment pageFragment = this.fragment;
        final SwipeRefreshPlus refreshLayout = pageFragment.refreshLayout;
        // refreshLayout is null before onCreateView; the whole response is then ignored.
        if (refreshLayout != null) {
            refreshLayout.setRefresh(false);
            // -101 shows the empty view with the server's message
            if (s_res != null && s_res.errorCode == -101) {
                // handleError runs only for code -101, before the empty view appears.
                s_res.handleError();
                pageFragment.emptyView.setVisibility(View.VISIBLE);
                ((SimpleDraweeView) pageFragment.emptyView.findViewById(R.id.bkh)).setActualImageResource(R.drawable.acb);
                if (!TextUtils.isEmpty(s_res.message)) {
                    ((TextView) pageFragment.emptyView.findViewById(R.id.bkj)).setText(s_res.message);
                }
            } else {
                // Every other outcome, including a null or failed response, hides the empty view.
                pageFragment.emptyView.setVisibility(View.GONE);
            }
            // s_res.data must be non-null here. Example: the third item of the second section gets
            // index 1 and joinState 2.
            if (s_res != null && s_res.data.size() > 0) {
                for (int index = 0; index < s_res.data.size(); index += 1) {
                    final SuggestionResponse.SuggestionSection section = s_res.data.get(index);
                    for (int index2 = 0; index2 < section.items.size(); index2 += 1) {
                        final SuggestionResponse.SuggestionItem item = section.items.get(index2);
                        item.index = index;
                        item.joinState = index2;
                        item.isForDiscover = true;
                    }
                }
            }
            final BannerConcatAdapter adapter = pageFragment.homeAdapter;
            Objects.requireNonNull(adapter);
            // On failure the more adapter keeps its earlier page, even though the spinner has
            // already stopped.
            if (ApiRequests.isSuccessResponse(s_res)) {
                adapter.moreAdapter.setPageData(s_res);
            }
        }
    }
}
