/*
 * Hosts the discover feed: a vertical RecyclerView backed by one BannerConcatAdapter, inside a
 * pull-to-refresh layout, with an empty view that retries when tapped. Each reload comes from the
 * posted startRefresh in onCreateView, a pull, refreshAfterLayout or a tap on the empty view, and
 * runs loadHomeData. loadHomeData starts separate banner, icon and suggestion requests, and their
 * callbacks write into the sub-adapters of homeAdapter. The suggestion callback also stops the
 * spinner and shows or hides the empty view. On contribution pages a view model sends author
 * broadcasts to the divider adapter through LiveData.
 */
package app.discover3;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import app.comment.BaseFragment;
import app.content4.BackgroundUpdateCallback;
import app.content4.QuoteAdapter;
import app.content4.QuoteRepository;
import app.feed.BannerConcatAdapter;
import app.feed.model.FloatIconResponse;
import app.feed.model.SuggestionListResponse;
import app.home.suggestion2.SuggestionResponse;
import app.nav.Router;
import app.util2.ApiRequests;

import discover.DiscoverRecommendViewModel;

import java.util.HashMap;

import mobi.renvitec.common.views.swiperefresh.SwipeRefreshPlus;

public class DiscoverPageFragment extends BaseFragment implements View.OnClickListener {
    public RecyclerView recyclerView;
    public BannerConcatAdapter homeAdapter;
    public View emptyView;
    public SwipeRefreshPlus refreshLayout;
    /**
     * Set from the "url" argument on each load and read by IconCallback to choose the icon row's
     * holder factory. It stays empty when the fragment has no arguments.
     */
    public String pageUrl = "";
    public DiscoverRecommendViewModel viewModel;

    /**
     * Reads page types from the URL query and starts every home request. homeAdapter must already
     * exist, so this runs only after onCreateView.
     */
    public void loadHomeData() {
        // These defaults apply only when there are no arguments. When a URL is parsed, a missing
        // icon_type gives 0. Example: "...?banner_type=3" sends banner page_type 3, skips the icon
        // request and sends suggestion page_type 1.
        int bannerType = 1, sectionType = 1, iconType = 1;
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.pageUrl = arguments != null && arguments.getString("url") != null ? arguments.getString("url") : "";
            Uri uri = Uri.parse(this.pageUrl);
            bannerType = Router.getQueryInt(uri, "banner_type", 1);
            iconType = Router.getQueryInt(uri, "icon_type", 0);
            sectionType = Router.getQueryInt(uri, "suggestion_type", 1);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("page_type", String.valueOf(bannerType));
        ApiRequests.fetch("/api/homepage/banners", false, params, new BannerCallback(this, this), SuggestionListResponse.class);
        // An icon type of 0 skips the icon request, so the icon row keeps whatever it showed
        // before.
        if (iconType != 0) {
            params = new HashMap<>();
            params.put("page_type", String.valueOf(iconType));
            ApiRequests.fetch("/api/homepage/icons", true, params, new IconCallback(this, this), FloatIconResponse.class);
        }
        params = new HashMap<>();
        params.put("page_type", String.valueOf(sectionType));
        ApiRequests.fetch("/api/homepage/suggestions", false, params, new SuggestionCallback(this, this), SuggestionResponse.class);
        DiscoverRecommendViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.loadAuthorBroadcast();
        }
        // The header adapter is reloaded through QuoteRepository alongside the network requests.
        // This step is skipped when BannerConcatAdapter has no header adapter.
        QuoteAdapter adapter = this.homeAdapter.headerAdapter;
        if (adapter != null) {
            QuoteRepository.load(2, null, false, new BackgroundUpdateCallback(adapter));
        }
    }

    public void onClick(View view) {
        // Only the empty view registers this listener, so tapping it reloads every section.
        if (view.getId() == R.id.bki) {
            loadHomeData();
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.u1, container, false);
        this.recyclerView = contentView.findViewById(R.id.a7t);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The last flag tells the adapter whether this page is a contribution page.
        this.homeAdapter = new BannerConcatAdapter(this, true, isContributionPage());
        this.recyclerView.setAdapter(this.homeAdapter);
        // With no item animator, whole-section data swaps from the callbacks redraw without
        // animating.
        this.recyclerView.setItemAnimator(null);
        this.refreshLayout = contentView.findViewById(R.id.a7v);
        this.emptyView = contentView.findViewById(R.id.bki);
        this.emptyView.setOnClickListener(this);
        refreshLayout.setScrollMode(2);
        refreshLayout.setOnRefreshListener(new HomeRefreshListener(this));
        // The first load runs as a pull down would, once the layout is attached.
        refreshLayout.post(refreshLayout::startRefresh);
        relayoutList();
        if (getPageInfo().name != null && isContributionPage()) {
            // An existing view model is reused. ViewModelProvider(this) scopes it to this
            // fragment, so it lives as long as the fragment.
            if (viewModel == null) {
                viewModel = new ViewModelProvider(this, new DiscoverRecommendViewModel.Factory()).get(DiscoverRecommendViewModel.class);
            }
            // The author broadcasts fill the title banner row.
            viewModel.getBroadcastListLive().observe(getViewLifecycleOwner(), list -> homeAdapter.dividerAdapter.setItems(list));
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            // Drops the scroll listeners of the destroyed view. The recyclerView field itself
            // stays set.
            recyclerView.clearOnScrollListeners();
        }
    }

    public boolean isContributionPage() {
        // True when the page name contains either of the two markers.
        return getPageInfo().name.contains("DiscoverPage_contribution") || getPageInfo().name.contains("投稿页");
    }

    @Override
    public boolean isAtTop() {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            // Without a list, the page never counts as being at the top.
            return false;
        }
        // An offset of 0 or less means the first row's top edge is showing.
        return recyclerView.computeVerticalScrollOffset() <= 0;
    }

    @Override
    public void refreshAfterLayout() {
        // Posting waits for the current layout pass before refreshing. This does nothing before
        // onCreateView has built the views.
        if (this.recyclerView != null && this.refreshLayout != null) {
            this.refreshLayout.post(this.refreshLayout::startRefresh);
        }
    }

    @Override
    public void scrollToTop() {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            // Position 0 is the first row of the concatenated adapter, whichever section supplies
            // it.
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override // app.comment.BaseFragment
    public void relayoutList() {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.requestLayout();
        }
    }
}
