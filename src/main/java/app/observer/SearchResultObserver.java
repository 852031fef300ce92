/*
 * Handles two kinds of observed value, chosen by kind. With kind 0, a List decides which history
 * layout and ranking selection the search page uses; in one pass the handler sets up ranking tabs
 * and popular-search cards, stores many views on the SearchFragment, starts the tab, history and
 * hot-word loads, wires tag clicks and attaches the entrance view model. Any other kind takes a
 * user profile response and loads its medal wall into the LiveFragment's header adapter. The
 * target field holds the fragment for that kind and is cast to it on each change.
 */
package app.observer;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.facebook.drawee.view.SimpleDraweeView;
import app.util2.AbilityConfig;
import com.toon.novel.ease.R;

import java.util.List;
import java.util.Objects;

import app.callback.DispatchCallback;
import app.cache4.CacheAccess;
import app.splitinstall.SplitUtils;
import app.clickhandler.CardBase;
import app.clickhandler.CardViews;
import app.clickhandler.HotWorksCard;
import app.clickhandler.YouMayLikeHolder;
import app.comment.BaseFragment;
import app.feed.model.FragmentHolder;
import app.history2.HistoryCallback;
import app.profile.EntranceAdapter;
import app.reader.BookSquareViewModel;
import app.reader.EntranceView;
import app.search3.SuggestResponse;
import app.core2.UserProfileResponse;
import app.ui.binding.LiveFragment;
import app.util2.ApiRequests;
import renvitec.function.search.fragment.SearchFragment;
import mobi.renvitec.widget.layout.TagFlowLayout;
import mobi.renvitec.widget.textview.ThemeTextView;
import ranking.RankingTabsController;

public final class SearchResultObserver implements Observer {
    /**
     * 0 means target is a SearchFragment and the values are Lists; any other value means a
     * LiveFragment and UserProfileResponse values.
     */
    public final int kind;
    public final Object target;
    /**
     * The fragment's view; every findViewById in both branches starts from it.
     */
    public final View view;

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
            {
                SearchFragment searchFragment = (SearchFragment) this.target;
                View view = this.view;
                List list = (List) obj;
                Objects.requireNonNull(searchFragment);
                // The value must be a non-null List. Whether it is empty decides the history stub
                // below and the ranking tabs' selected flag.
                boolean hasItems = !list.isEmpty();
                FragmentActivity activity = searchFragment.getActivity();
                // With no attached activity the whole setup is skipped, because the intent data
                // later passed to fetchTabs comes from the activity.
                if (activity != null) {
                    ViewStub viewStub;
                    // Example: a first value of [] inflates the d5l stub; a later non-empty value
                    // finds d5j still in place and inflates it too, so clearHistoryView then
                    // points to that second layout.
                    if (hasItems) {
                        viewStub = (ViewStub) view.findViewById(R.id.d5j);
                    } else {
                        viewStub = (ViewStub) view.findViewById(R.id.d5l);
                    }
                    // After inflate() a stub leaves the view tree, so looking up the same stub
                    // again normally returns null, and clearHistoryView keeps the earlier view.
                    if (viewStub != null) {
                        searchFragment.clearHistoryView = viewStub.inflate();
                    }
                    // While results are on screen, the history area stays hidden, even if it was
                    // just inflated.
                    if (searchFragment.resultVisible) {
                        View clearHistoryView = searchFragment.clearHistoryView;
                        if (clearHistoryView != null) {
                            clearHistoryView.setVisibility(8);
                        }
                    }
                    // The holder carries the fragment, the parent view, the search view model as
                    // callback, a fixed page-source label and hasItems as the selected flag into
                    // the ranking tab setup.
                    FragmentHolder fragmentHolder = new FragmentHolder();
                    fragmentHolder.fragment = searchFragment;
                    fragmentHolder.parentView = view;
                    fragmentHolder.callback = searchFragment.searchViewModel;
                    fragmentHolder.pageSource = "搜索排行榜";
                    fragmentHolder.selected = hasItems;
                    new RankingTabsController(fragmentHolder).setupTabs();
                    // CardListener declares nothing: the cards' clicks are set where they are filled (HotWordsBinder).
                    CardViews cardViews = new CardViews(new CardViews.CardListener() {});
                    searchFragment.searchTabs = cardViews;
                    // Checked before the card lookups, all of which start from this view.
                    SplitUtils.checkParameterNotNull(view, "parentView");
                    // The popular-search cards are wired only in the new search mode (app_setting.search_mode_new). That is the
                    // same condition under which both tip cards below are hidden.
                    if (AbilityConfig.getBoolean("app_setting.search_mode_new", false)) {
                        // Each card's root is found from the parent view, and then its cover,
                        // keyword and work title are found inside that root. The three cards reuse
                        // the same child ids (awr, cy5, d0n), so a lookup from the parent would
                        // reach only one card's children.
                        View firstPopularSearchView = view.findViewById(R.id.ag_);
                        SplitUtils.checkExpressionNotNull(firstPopularSearchView, "parentView.findViewById(…irst_popular_search_view)");
                        cardViews.firstRoot = firstPopularSearchView;
                        View firstCover = firstPopularSearchView.findViewById(R.id.awr);
                        SplitUtils.checkExpressionNotNull(firstCover, "firstPopularSearchView.findViewById(R.id.iv_cover)");
                        cardViews.firstImage = (SimpleDraweeView) firstCover;
                        View firstRootForKeyword = cardViews.firstRoot;
                        // Re-reads the field just set. The throw null after throwUninitialized
                        // ends the branch even if that call returns; the same guard repeats for
                        // each card root.
                        if (firstRootForKeyword == null) {
                            SplitUtils.throwUninitialized("firstPopularSearchView");
                            throw null;
                        }
                        View firstKeyword = firstRootForKeyword.findViewById(R.id.cy5);
                        SplitUtils.checkExpressionNotNull(firstKeyword, "firstPopularSearchView.f…d(R.id.tv_search_keyword)");
                        cardViews.firstTitle = (TextView) firstKeyword;
                        View firstRootForTitle = cardViews.firstRoot;
                        if (firstRootForTitle == null) {
                            SplitUtils.throwUninitialized("firstPopularSearchView");
                            throw null;
                        }
                        View firstWorkTitle = firstRootForTitle.findViewById(R.id.d0n);
                        SplitUtils.checkExpressionNotNull(firstWorkTitle, "firstPopularSearchView.f…wById(R.id.tv_work_title)");
                        cardViews.firstSubtitle = (TextView) firstWorkTitle;
                        View secondPopularSearchView = view.findViewById(R.id.c0f);
                        SplitUtils.checkExpressionNotNull(secondPopularSearchView, "parentView.findViewById(…cond_popular_search_view)");
                        cardViews.secondRoot = secondPopularSearchView;
                        View secondCover = secondPopularSearchView.findViewById(R.id.awr);
                        SplitUtils.checkExpressionNotNull(secondCover, "secondPopularSearchView.…ndViewById(R.id.iv_cover)");
                        cardViews.secondImage = (SimpleDraweeView) secondCover;
                        View secondRootForKeyword = cardViews.secondRoot;
                        if (secondRootForKeyword == null) {
                            SplitUtils.throwUninitialized("secondPopularSearchView");
                            throw null;
                        }
                        View secondKeyword = secondRootForKeyword.findViewById(R.id.cy5);
                        SplitUtils.checkExpressionNotNull(secondKeyword, "secondPopularSearchView.…d(R.id.tv_search_keyword)");
                        cardViews.secondTitle = (TextView) secondKeyword;
                        View secondRootForTitle = cardViews.secondRoot;
                        if (secondRootForTitle == null) {
                            SplitUtils.throwUninitialized("secondPopularSearchView");
                            throw null;
                        }
                        View secondWorkTitle = secondRootForTitle.findViewById(R.id.d0n);
                        SplitUtils.checkExpressionNotNull(secondWorkTitle, "secondPopularSearchView.…wById(R.id.tv_work_title)");
                        cardViews.secondSubtitle = (TextView) secondWorkTitle;
                        View thirdPopularSearchView = view.findViewById(R.id.cao);
                        SplitUtils.checkExpressionNotNull(thirdPopularSearchView, "parentView.findViewById(…hird_popular_search_view)");
                        cardViews.thirdRoot = thirdPopularSearchView;
                        View thirdCover = thirdPopularSearchView.findViewById(R.id.awr);
                        SplitUtils.checkExpressionNotNull(thirdCover, "thirdPopularSearchView.findViewById(R.id.iv_cover)");
                        cardViews.thirdImage = (SimpleDraweeView) thirdCover;
                        View thirdRootForKeyword = cardViews.thirdRoot;
                        if (thirdRootForKeyword == null) {
                            SplitUtils.throwUninitialized("thirdPopularSearchView");
                            throw null;
                        }
                        View thirdKeyword = thirdRootForKeyword.findViewById(R.id.cy5);
                        SplitUtils.checkExpressionNotNull(thirdKeyword, "thirdPopularSearchView.f…d(R.id.tv_search_keyword)");
                        cardViews.thirdTitle = (TextView) thirdKeyword;
                        View thirdRootForTitle = cardViews.thirdRoot;
                        if (thirdRootForTitle == null) {
                            SplitUtils.throwUninitialized("thirdPopularSearchView");
                            throw null;
                        }
                        View thirdWorkTitle = thirdRootForTitle.findViewById(R.id.d0n);
                        SplitUtils.checkExpressionNotNull(thirdWorkTitle, "thirdPopularSearchView.f…wById(R.id.tv_work_title)");
                        cardViews.thirdSubtitle = (TextView) thirdWorkTitle;
                    }
                    // These lookups run in both search modes, unlike the card wiring above; the
                    // tip views are hidden or bound further down.
                    searchFragment.firstTipView = view.findViewById(R.id.aod);
                    searchFragment.secondTipView = view.findViewById(R.id.d7u);
                    searchFragment.popularTitleView = (ThemeTextView) view.findViewById(R.id.bns);
                    searchFragment.popularTagLayout = (TagFlowLayout) view.findViewById(R.id.bnr);
                    searchFragment.historyTitleView = (ThemeTextView) view.findViewById(R.id.bzk);
                    searchFragment.historyTagLayout = (TagFlowLayout) view.findViewById(R.id.bzj);
                    searchFragment.clearHistoryButton = (ThemeTextView) view.findViewById(R.id.bzi);
                    // The fragment itself handles the clear-history click.
                    searchFragment.clearHistoryButton.setOnClickListener(searchFragment);
                    searchFragment.emptyStateView = view.findViewById(R.id.b33);
                    // getData() is null when the launching intent carries no URI; the result is
                    // passed on with the fragment's newMode.
                    searchFragment.searchViewModel.fetchTabs(activity.getIntent().getData(), searchFragment.newMode);
                    // Bound to the view lifecycle, like the one at the end of this branch, and
                    // replaces any observer registered here on an earlier value.
                    searchFragment.searchViewModel.getTypeItems().removeObservers(searchFragment.getViewLifecycleOwner());
                    searchFragment.searchViewModel.getTypeItems().observe(searchFragment.getViewLifecycleOwner(), new SearchTabsObserver(searchFragment, hasItems));
                    DataResultCallback dataResultCallback = new DataResultCallback(searchFragment, 0);
                    // Saved search keywords are read from the cache by key and handed through
                    // HistoryCallback to a kind 0 DataResultCallback on this fragment.
                    CacheAccess cacheAccess = CacheAccess.getInstance();
                    cacheAccess.get("renvitec.searchedkey", new HistoryCallback(dataResultCallback));
                    // Hot words are requested with no parameters and parsed as SuggestResponse;
                    // HotWordsBinder receives the result for this fragment.
                    ApiRequests.getJson("/api/search/hotWords", null, new HotWordsBinder(searchFragment), SuggestResponse.class);
                    // A history tag is searched again, reported as coming from the search history.
                    searchFragment.historyTagLayout.setOnTagItemClickListener((TagFlowLayout.OnTagItemClickListener) (tagAdapter, position) -> {
                        // Items are cast to String, so the adapter must hold keywords. The source
                        // is saved before the search runs.
                        String keyword = (String) tagAdapter.getItem(position);
                        searchFragment.saveSearchSource("搜索历史", keyword);
                        searchFragment.performSearch(keyword);
                    });
                    // Popular tags go through a kind 3 DispatchCallback instead of an inline
                    // handler like the one used for history tags.
                    searchFragment.popularTagLayout.setOnTagItemClickListener(new DispatchCallback(searchFragment, 3));
                    View firstTipView = searchFragment.firstTipView;
                    // Both tip cards are built in either mode; only bind() is skipped when the new
                    // mode hides them.
                    CardBase hotWorksCard = new HotWorksCard(firstTipView);
                    // The two tip cards load only outside the new search mode (app_setting.search_mode_new); otherwise they are
                    // hidden and never loaded.
                    if (AbilityConfig.getBoolean("app_setting.search_mode_new", false)) {
                        firstTipView.setVisibility(8);
                    } else {
                        hotWorksCard.bind();
                    }
                    View secondTipView = searchFragment.secondTipView;
                    CardBase youMayLikeHolder = new YouMayLikeHolder(secondTipView);
                    if (AbilityConfig.getBoolean("app_setting.search_mode_new", false)) {
                        secondTipView.setVisibility(8);
                    } else {
                        youMayLikeHolder.bind();
                    }
                    // The entrance view wraps the d3v stub with the fragment's context, and the
                    // factory ties it to the search page entrance type.
                    BookSquareViewModel.BookSquareViewModelFactory bookSquareViewModelFactory = new BookSquareViewModel.BookSquareViewModelFactory(new EntranceView((ViewStub) view.findViewById(R.id.d3v), searchFragment.requireContext()), BookSquareViewModel.EntrancePage.SEARCH_PAGE);
                    // Scoped to the fragment rather than its view, so a later change gets the same
                    // BookSquareViewModel, and the factory is used only when none exists yet.
                    searchFragment.searchFragmentState = new ViewModelProvider(searchFragment, bookSquareViewModelFactory).get(BookSquareViewModel.class);
                    LiveData liveData = searchFragment.searchFragmentState.getVisible();
                    LifecycleOwner viewLifecycleOwner = searchFragment.getViewLifecycleOwner();
                    BookSquareViewModel bookSquareViewModel = searchFragment.searchFragmentState;
                    Objects.requireNonNull(bookSquareViewModel);
                    // removeObservers drops every observer tied to the view lifecycle owner on
                    // this LiveData, so repeated values never stack handlers on visible.
                    liveData.removeObservers(viewLifecycleOwner);
                    liveData.observe(viewLifecycleOwner, new DispatchCallback(bookSquareViewModel, 0));
                }
                return;
            }
            default:
            {
                // Here target must be a LiveFragment; a SearchFragment built with a nonzero kind
                // would fail this cast, as would any value that is not a UserProfileResponse.
                LiveFragment liveFragment = (LiveFragment) this.target;
                View view = this.view;
                UserProfileResponse userProfileResponse = (UserProfileResponse) obj;
                int startIndex = LiveFragment.START_INDEX;
                SplitUtils.checkParameterNotNull(liveFragment, "this$0");
                SplitUtils.checkParameterNotNull(view, "$view");
                UserProfileResponse.UserProfile data = userProfileResponse.data;
                // A response without data leaves the header as it was.
                if (data != null) {
                    EntranceAdapter medalWallAdapter = liveFragment.adapter.getHeaderSection();
                    // The whole profile, its id cast to int and its medal wall list go to the
                    // header adapter before one full refresh.
                    medalWallAdapter.medalConfig = data;
                    medalWallAdapter.userId = (int) data.id;
                    medalWallAdapter.entrances = data.medalWall;
                    medalWallAdapter.notifyDataSetChanged();
                    // The bkm view is hidden once the header has at least one item. This branch
                    // never shows it again, so a later empty profile leaves it as it was.
                    if (liveFragment.adapter.getHeaderSection().getItemCount() > 0) {
                        view.findViewById(R.id.bkm).setVisibility(8);
                    }
                }
                return;
            }
        }
    }

    /**
     * The kind must match the fragment type: 0 with a SearchFragment, anything else with a
     * LiveFragment. A mismatch shows up only when onChanged casts target.
     */
    public SearchResultObserver(BaseFragment baseFragment, View view, int kind) {
        this.kind = kind;
        this.target = baseFragment;
        this.view = view;
    }
}
