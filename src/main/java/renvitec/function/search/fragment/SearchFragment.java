/*
 * Search page that takes a keyword from the input, a suggestion or a popular word, and shows
 * results in a tabbed container in place of the history and popular-word views. Typing feeds a
 * SearchListViewModel, whose auto-complete LiveData fills the input's drop-down. A
 * SearchRankingViewModel fetches the top tags once the view exists. performSearch is the shared
 * path: it writes the keyword to the input, hides the keyboard, sets the keyword on the view model
 * and shows results. Back press undoes this, or it closes the activity when results are already
 * hidden.
 */
package renvitec.function.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import app.reader.BookSquareViewModel;
import app.reader.EntranceView;

import app.util2.AbilityConfig;
import com.toon.novel.ease.R;

import app.buffer.CollectionUtils2;

import app.util2.KeyboardUtils;
import app.util2.StringUtils2;

import app.callback4.ResourceProvider;

import java.util.List;

import app.dispatch.SecondaryTaskRunnable;

import app.comment.BaseFragment;

import mobi.renvitec.home.base.model.SearchTypesResultModel;
import mobi.renvitec.widget.layout.TagFlowLayout;
import mobi.renvitec.widget.tablayout.ThemeTabLayout;
import mobi.renvitec.widget.textview.ThemeAutoCompleteTextView;
import mobi.renvitec.widget.textview.ThemeTextView;

import app.adapters.HighlightListAdapter;
import app.adapters.SearchTypesAdapter;

import app.diagnostics2.SearchResultReporter;

import app.observer.AssociativeClickListener;
import search.ObserverListenerDispatcher;
import app.observer.FragmentKeyListener;
import app.observer.SearchBannerObserver;
import app.observer.SearchResultObserver;
import app.observer.SearchTextWatcher;

import belnotra.BasePageActivity;

import app.dialog3.SearchRankingViewModel;
import app.dialog3.SearchViewModelFactoryHolder;

import app.clickhandler.CardViews;

import app.quality.ViewInflater;

import app.search.adapters.Debouncer;

import app.search3.SuggestResponse;

import app.nav.UrlBuilder;

import callback2.SearchListViewModel;

import handler.MainThread;

import mobi.renvitec.common.event.EventReporter;

/**
 * 搜索Fragment
 */
public class SearchFragment extends BaseFragment implements SearchResultFragment.SearchTabListener, ResourceProvider<List<String>>,
        BasePageActivity.BackPressHandler, View.OnClickListener {
    public static final int FLAGS = 0;

    /**
     * Its visibility is what onBackPressed tests to choose between leaving the results and closing
     * the page.
     */
    public LinearLayout resultContainer;
    public BookSquareViewModel searchFragmentState;
    /**
     * Newest first. When it is null, addToHistory adds nothing. getResource returns this same
     * list.
     */
    public List<String> historyKeywords;
    public List<SearchTypesResultModel.TypeItem> searchTypes;
    public List<SuggestResponse.Word> popularWords;
    /**
     * Read from the arguments in onAttach; it stays 0, and newMode stays false, when there are no
     * arguments.
     */
    public int pageFrom;
    public HighlightListAdapter suggestionAdapter;
    public boolean newMode;
    public boolean resultVisible;
    public SearchTypesAdapter searchRequestParams;
    public SearchListViewModel searchViewModel;
    public SearchRankingViewModel homeViewModel;
    /**
     * Created on first use by saveSearchSource and then reused for every later search.
     */
    public Bundle sourceArgs;
    public CardViews searchTabs;
    public TagFlowLayout.Adapter<String> historyAdapter;
    public Debouncer inputDebouncer = new Debouncer(300L);

    public static final int DEFAULT_TYPE = 0;

    /**
     * views
     */
    public ThemeTextView popularTitleView;
    public ThemeTextView historyTitleView;
    public ThemeTextView clearHistoryButton;
    public TagFlowLayout popularTagLayout;
    public TagFlowLayout historyTagLayout;
    public View clearHistoryView;
    public View emptyStateView;
    public View searchRootView;
    public View firstTipView;
    public View secondTipView;
    public ThemeTabLayout tabLayout;
    public ViewPager2 viewPager;
    public ThemeAutoCompleteTextView searchInput;
    public View placeholderView;
    public View bannerView;

    public String lastQuery = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            this.pageFrom = arguments.getInt("KEY_PAGE_FROM");
            this.newMode = arguments.getBoolean("New_Mode");
        }
    }

    @Override
    public void onBackPressed() {
        // With results shown, back returns to the start state: results are hidden, the view model
        // keyword is cleared, the input is emptied and the keyboard is hidden.
        if (this.resultContainer.getVisibility() == View.VISIBLE) {
            this.resultContainer.setVisibility(View.GONE);
            this.searchViewModel.clearKeyword();
            MainThread.mainHandler.post(new SecondaryTaskRunnable(this, 6));
            this.searchInput.setText("");
            KeyboardUtils.hideKeyboard(this.searchInput);
            BookSquareViewModel value = this.searchFragmentState;
            if (value != null) {
                EntranceView entranceView = value.entranceView;
                // Restores the entrance view from the saved state. performSearch, by contrast,
                // passes false and an empty query while results are shown.
                if (entranceView != null) {
                    entranceView.updateEntrance(value.getEntranceVisible(), value.query);
                }
            }
        } else {
            FragmentActivity activity = this.getActivity();
            activity.finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The search button submits the typed text. The other id empties the history list and
        // hands the adapter null.
        if (id == R.id.a86) {
            this.submitSearch();
        } else if (id == R.id.bzi) {
            this.historyKeywords.clear();
            this.historyAdapter.setData(null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The same config flag picks the layout here and hides both tip views in setResultVisible,
        // so the two reads must use the same key.
        return layoutInflater.inflate(AbilityConfig.getBoolean("app_setting.search_mode_new", false) ? R.layout.age : R.layout.ak1, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.searchInput = (ThemeAutoCompleteTextView) view.findViewById(R.id.bzh);
        this.searchInput.addTextChangedListener(new SearchTextWatcher(this));
        view.findViewById(R.id.a86).setOnClickListener(this);
        this.searchRootView = view.findViewById(R.id.b92);
        this.resultContainer = view.findViewById(R.id.b6n);
        this.tabLayout = view.findViewById(R.id.cc9);
        this.viewPager = view.findViewById(R.id.d4z);
        FragmentActivity activity = getActivity();
        // The view models and all their observers are set up only when an activity is attached.
        // Without one, searchViewModel and homeViewModel stay null.
        if (activity != null) {
            this.searchViewModel = (SearchListViewModel) ViewInflater.getViewModel(activity, SearchListViewModel.class);
            this.searchViewModel.getAutoCompleteResultLive().observe(this.getViewLifecycleOwner(), result -> {
                // The suggestions for the typed keyword fill the input's drop-down, with the
                // keyword highlighted.
                if (result == null || result.getSecond() == null) {
                    // A null pair or a null suggestion list leaves the previous suggestions in
                    // place.
                    return;
                }
                this.suggestionAdapter.setItems(result.getSecond().data);
                this.suggestionAdapter.setKeyWord(result.getFirst());
                // The drop-down opens only while the input has focus, so results arriving after
                // the user leaves the field do not pop it up.
                if (this.searchInput.hasFocus()) {
                    this.searchInput.showDropDown();
                }
            });
            this.searchViewModel.getPageNumberLive().observe(this.getViewLifecycleOwner(), new ObserverListenerDispatcher(this, 0));
            // Scoped to this fragment through the holder's factory, while the search view model is
            // obtained with the activity.
            this.homeViewModel = new ViewModelProvider(this, SearchViewModelFactoryHolder.INSTANCE.getFactory()).get(SearchRankingViewModel.class);
            // The tag request's loading state changes nothing on this page.
            this.homeViewModel.getLoading().observe(this.getViewLifecycleOwner(), value -> { });
            // The error view's visibility: shown when the top tags come back null.
            this.homeViewModel.getDialogVisible().observe(this.getViewLifecycleOwner(), new SearchBannerObserver(this, view));
            this.homeViewModel.getTagsLiveData().observe(this.getViewLifecycleOwner(), new SearchResultObserver(this, view, 0));
            // The top-tags request starts only after its observers are registered.
            this.homeViewModel.fetchTopTags();
        }
        this.searchInput.setBackground(null);
        // The auto-complete observer reads this field each time it fires, so the adapter must
        // exist before suggestions arrive.
        this.suggestionAdapter = new HighlightListAdapter();
        this.searchInput.setAdapter(this.suggestionAdapter);
        this.searchInput.setOnItemClickListener(new AssociativeClickListener(this));
        this.searchInput.setOnKeyListener(new FragmentKeyListener(this));
        // The input's right drawable is its clear button.
        this.searchInput.setDrawableClickListener(position -> this.searchInput.setText(""));
    }

    /**
     * if data exists in history or hot-search keywords, then no insert.
     */
    public final void addToHistory(String keyword) {
        // A keyword already in history, or equal to a popular word, is skipped. A new one goes to
        // the front, so history [a, b] plus c becomes [c, a, b].
        if (!CollectionUtils2.contains(this.historyKeywords, keyword) && !this.isPopularWord(keyword)) {
            List<String> list = this.historyKeywords;
            if (list != null) {
                list.add(0, keyword);
                this.historyAdapter.setData(this.historyKeywords);
            }
        }
    }

    /**
     * Checks each popular word for an exact, case-sensitive match, skipping null entries. A null
     * list or a null keyword gives false.
     */
    private boolean isPopularWord(String keyword) {
        if (this.popularWords == null || keyword == null) {
            return false;
        }
        for (SuggestResponse.Word word : this.popularWords) {
            if (word != null && keyword.equals(word.word)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finds the tab whose type id matches by linear search. It falls back to 0 when there are no
     * types or nothing matches. For example, ids [1, 5, 7] give 2 for 7 and 0 for 3.
     */
    public final int findTabIndex(int searchType) {
        if (CollectionUtils2.isEmpty(this.searchTypes)) {
            return 0;
        }
        int index = 0;
        while (index < this.searchTypes.size()) {
            if (this.searchTypes.get(index).getId() == searchType) {
                return index;
            }
            ++index;
        }
        return 0;
    }

    @Override
    public void showTopicTab() {
        // A type that is not present falls back to the first tab.
        this.viewPager.setCurrentItem(this.findTabIndex(7));
    }

    @Override
    public void showPostTab() {
        this.viewPager.setCurrentItem(this.findTabIndex(5));
    }

    public final void onPopularWordClicked(SuggestResponse.Word popularWord) {
        if (popularWord == null) {
            return;
        }
        // A word with a click URL opens that URL, tagged with the popular-search source and the
        // word, and runs no search. Otherwise a non-empty word is reported and searched. Neither
        // path adds it to history.
        if (StringUtils2.isNotEmpty(popularWord.clickUrl)) {
            UrlBuilder build = new UrlBuilder(popularWord.clickUrl);
            build.putString("REFERRER_PAGE_SOURCE_DETAIL", "热门搜索");
            build.putString("REFERRER_PAGE_RECOMMEND_ID", popularWord.word);
            build.open(getActivity());
        } else if (StringUtils2.isNotEmpty(popularWord.word)) {
            Bundle object = new Bundle();
            object.putString("keyword", popularWord.word);
            EventReporter.reportBundle("search_click_popular_keyword", object);
            this.saveSearchSource("搜索热词", popularWord.word);
            this.performSearch(popularWord.word);
        }
    }

    public final void submitSearch() {
        // Empty input does nothing. Otherwise the source and history are recorded before the
        // search switches to the results view.
        if (StringUtils2.isEmpty(this.searchInput.getText().toString())) {
            return;
        }
        this.saveSearchSource("用户输入", this.searchInput.getText().toString());
        String keyword = this.searchInput.getText().toString();
        this.addToHistory(keyword);
        this.performSearch(keyword);
    }

    public final void performSearch(String keyword) {
        // Writing the keyword back, with the cursor at its end, shows the searched text even when
        // it came from a popular word.
        this.searchInput.setText(keyword);
        this.searchInput.setSelection(keyword.length());
        if (this.searchRequestParams != null) {
            // Hands the types adapter the view model's keyword LiveData.
            this.searchRequestParams.keyWordData = this.searchViewModel.getKeywordLive();
        }
        KeyboardUtils.hideKeyboard(this.searchInput);
        this.searchViewModel.setKeyword(keyword);
        this.setResultVisible(true);
        BookSquareViewModel value = this.searchFragmentState;
        if (value != null) {
            EntranceView entranceView = value.entranceView;
            if (entranceView != null) {
                // Updated with false and an empty query while results are shown; onBackPressed
                // restores the saved values.
                entranceView.updateEntrance(false, "");
            }
        }
    }

    public final void setResultVisible(boolean visible) {
        if (visible) {
            // The suggestion drop-down is closed only when results are shown, not when they are
            // hidden.
            this.searchInput.dismissDropDown();
        }
        // The results and the start views are opposites: true makes results VISIBLE and every
        // start view GONE, and false does the reverse.
        int searchResultView = visible ? View.VISIBLE : View.GONE;
        this.resultContainer.setVisibility(searchResultView);
        int searchingView = visible ? View.GONE : View.VISIBLE;
        this.resultVisible = visible;
        // Each of these views may be null, so each one is checked before use.
        if (this.clearHistoryView != null) {
            this.clearHistoryView.setVisibility(searchingView);
        }
        if (this.firstTipView != null) {
            // Under the new search mode flag, both tip views stay GONE in either state.
            this.firstTipView.setVisibility(AbilityConfig.getBoolean("app_setting.search_mode_new", false) ? View.GONE : searchingView);
        }
        if (this.secondTipView != null) {
            this.secondTipView.setVisibility(AbilityConfig.getBoolean("app_setting.search_mode_new", false) ? View.GONE : searchingView);
        }
        if (this.popularTitleView != null) {
            this.popularTitleView.setVisibility(searchingView);
        }
        if (this.popularTagLayout != null) {
            this.popularTagLayout.setVisibility(searchingView);
        }
        if (this.historyTitleView != null) {
            this.historyTitleView.setVisibility(searchingView);
        }
        if (this.historyTagLayout != null) {
            this.historyTagLayout.setVisibility(searchingView);
        }
        if (this.clearHistoryButton != null) {
            this.clearHistoryButton.setVisibility(searchingView);
        }
        if (this.emptyStateView != null) {
            this.emptyStateView.setVisibility(searchingView);
        }
    }

    public final void saveSearchSource(String source, String keyword) {
        if (this.sourceArgs == null) {
            this.sourceArgs = new Bundle();
        }
        // Reusing one bundle means each call replaces keyword_source and input_keyword and passes
        // the same bundle to the reporter again.
        this.sourceArgs.putString("keyword_source", source);
        this.sourceArgs.putString("input_keyword", keyword);
        SearchResultReporter.INSTANCE.setCommonBundle(this.sourceArgs);
    }

    @Override
    public List<String> getResource() {
        // Returns the history list itself, so callers see later additions and clears.
        return this.historyKeywords;
    }
}
