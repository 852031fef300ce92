/*
 * Homepage tab showing a pull-to-refresh list of hot comments, reloaded together with the page's
 * banners. onCreateView inflates the list, refresh layout and scroll-top button. onViewCreated
 * then creates and observes the view model and starts the first loadBanners. Pull-to-refresh and
 * refreshPage call loadBanners again. loadBanners requests banners for the page type given in the
 * arguments and routes the reply to the view model; in parallel it reloads the adapter's comments
 * and stops the spinner when that completes. The window background is cleared on resume and set
 * back to white on pause.
 */
package app.homepage.comments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.clickhandler.MultiClickListener2;
import app.comment.BaseFragment;
import app.comment6.HotCommentsAdapter;
import app.feed.model.SuggestionListResponse;
import app.nav.PageInfoHolder;
import app.settings2.ObserverDispatch;
import app.util2.ApiRequests;

import io.reactivex.android.schedulers.AndroidSchedulers;
import com.toon.novel.ease.R;

import comment.score.ResultViewModel;

import java.util.HashMap;
import java.util.Objects;

import mobi.renvitec.common.views.swiperefresh.SwipeRefreshPlus;

import post.create.ObserverDispatcher;

public class HotCommentFragment extends BaseFragment implements SwipeRefreshPlus.OnRefreshListener {
    public static final int DEFAULT_VALUE = 0;
    public HotCommentsAdapter adapter;
    public RecyclerView recyclerView;
    public SwipeRefreshPlus refreshLayout;
    public View scrollTopButton;
    /**
     * This is created in onViewCreated. loadBanners requires it, so loadBanners must not run
     * before that.
     */
    public ResultViewModel viewModel;

    @Override
    public void onRefresh() {
        loadBanners();
    }

    @Override
    public boolean isAtTop() {
        RecyclerView recyclerView = this.recyclerView;
        // Before onCreateView sets the list, this reports not-at-top. A scroll offset of 0 or less
        // means the list is fully scrolled up.
        return recyclerView != null && recyclerView.computeVerticalScrollOffset() <= 0;
    }

    @Override
    public void refreshPage() {
        // Does nothing until onCreateView has set both views. Otherwise it shows the spinner
        // first, so the reload is visible even without a pull gesture.
        if (this.recyclerView != null && this.refreshLayout != null) {
            this.refreshLayout.setRefresh(true);
            loadBanners();
        }
    }

    @Override
    public void scrollToTop() {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            return;
        }
        recyclerView.smoothScrollToPosition(0);
    }

    public final void loadBanners() {
        // The page type defaults to 4 when the arguments have no bannerType. getArguments() must
        // not be null here.
        int bannerType = getArguments().getInt("bannerType", 4);
        ResultViewModel resultViewModel = this.viewModel;
        // Fails fast if this is called before onViewCreated. The dispatcher hands the banner reply
        // to this view model.
        Objects.requireNonNull(resultViewModel);
        ObserverDispatcher observerDispatcher = new ObserverDispatcher(resultViewModel, 1);
        HashMap<String, String> hashMap = new HashMap<>(1);
        // The type is sent as text, so bannerType 4 becomes page_type "4".
        hashMap.put("page_type", String.valueOf(bannerType));
        ApiRequests.fetch("/api/homepage/banners", true, hashMap, observerDispatcher, SuggestionListResponse.class);
        // The pull-down spinner stops once the comment reload completes or fails.
        this.adapter.hotCommentsRequest.refresh().observeOn(AndroidSchedulers.mainThread()).subscribe(() -> this.refreshLayout.setRefresh(false), throwable -> this.refreshLayout.setRefresh(false));
    }

    @Override
    public PageInfoHolder.PageInfo getPageInfo() {
        PageInfoHolder.PageInfo pageInfo = super.getPageInfo();
        pageInfo.name = "\u70ed\u8bc4";
        return pageInfo;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.tz, viewGroup, false);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.bsf);
        this.refreshLayout = (SwipeRefreshPlus) inflate.findViewById(R.id.b2z);
        HotCommentsAdapter hotCommentsAdapter = new HotCommentsAdapter();
        this.adapter = hotCommentsAdapter;
        this.recyclerView.setAdapter(hotCommentsAdapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        View findViewById = inflate.findViewById(R.id.bki);
        this.scrollTopButton = findViewById;
        findViewById.setOnClickListener(new MultiClickListener2(this, 13));
        this.refreshLayout.setScrollMode(2);
        // This fragment is the listener, so a pull gesture lands in onRefresh, which reloads
        // banners and comments.
        this.refreshLayout.setOnRefreshListener(this);
        return inflate;
    }

    // Drops the window background while the page is visible, restores white otherwise
    public final void setWindowTransparent(boolean transparent) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        if (transparent) {
            window.setBackgroundDrawable(null);
        } else {
            window.setBackgroundDrawableResource(android.R.color.white);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The model is scoped to this fragment's ViewModelStore, so the same instance is returned
        // after a configuration change.
        this.viewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication())).get(ResultViewModel.class);
        // Observing with the view lifecycle owner ties the observer to the fragment's view, not to
        // the fragment itself.
        this.viewModel.results.observe(getViewLifecycleOwner(), new ObserverDispatch(this, 7));
        // The first load comes only after the view model exists, because loadBanners requires it.
        loadBanners();
    }

    @Override
    public void onPause() {
        super.onPause();
        setWindowTransparent(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        setWindowTransparent(true);
    }

    /**
     * Load-more requests do nothing on this page.
     */
    @Override
    public void onLoadMore() {
    }
}
