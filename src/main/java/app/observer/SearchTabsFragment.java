/*
 * Drives the search screen: an input with a suggestion dropdown, hot and history keyword tags, and
 * a ViewPager2 of result pages. onViewCreated binds the views, wires the listeners, obtains the
 * activity-scoped SearchListViewModel, requests the tabs, loads the cached history and requests
 * hot words. A chosen keyword goes through submitKeyword. It fills the input, points the pager
 * adapter at the view model's keyword LiveData, pushes the keyword into the view model and
 * switches visibility through setSearchMode. onAttach must run first, because closing, clicks and
 * view setup use the stored activity.
 */
package app.observer;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.toon.novel.ease.R;

import app.adapters.HighlightListAdapter;
import app.callback.DispatchCallback;
import app.callback.ListenerDispatcher;
import app.callback3.EventDispatcher;
import app.callback4.ResourceProvider;
import app.comment.BaseFragment;
import app.core.ViewUtils;
import app.cache4.CacheAccess;
import app.clickhandler.HotWorksCard;
import app.clickhandler.YouMayLikeHolder;
import app.diagnostics2.SearchResultReporter;
import app.history2.HistoryCallback;
import app.search.adapters.Debouncer;
import app.search3.SuggestResponse;
import app.util2.ApiRequests;
import app.util2.KeyboardUtils;
import belnotra.BasePageActivity;
import callback2.SearchListViewModel;
import mobi.renvitec.discover.topic.fragment.HotTopicFragment;
import mobi.renvitec.home.base.model.SearchTypesResultModel;
import mobi.renvitec.widget.layout.TagFlowLayout;
import mobi.renvitec.widget.tablayout.ThemeTabLayout;
import mobi.renvitec.widget.textview.ThemeAutoCompleteTextView;
import mobi.renvitec.widget.textview.ThemeTextView;
import app.discover2.CommunityPostsFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class SearchTabsFragment extends BaseFragment
    implements ResourceProvider, BasePageActivity.BackPressHandler, View.OnClickListener {

  /**
   * KEY_TYPE given to the result page when the adapter has no type items.
   */
  public static final int NO_TYPE = 0;

  /**
   * Obtained from the activity's ViewModelProvider, so it is shared with other fragments of the
   * same activity and outlives this fragment's view.
   */
  public SearchListViewModel viewModel;

  public HighlightListAdapter suggestAdapter;

  public ThemeAutoCompleteTextView searchInput;
  public View clearView;
  public View closeView;
  public TagFlowLayout hotTagLayout;
  public ThemeTextView clearHistoryText;
  public TagFlowLayout historyTagLayout;
  public LinearLayout suggestLayout;
  public ThemeTabLayout tabLayout;
  public ViewPager2 viewPager;
  public SearchPagerAdapter pagerAdapter;
  public View resultsContainer;

  public View loadingView;

  /**
   * Holds the last value passed to setSearchMode.
   */
  public boolean isSearching;
  /**
   * Replaced by a new bundle on each saveKeywordArgs call.
   */
  public Bundle trackingBundle;
  /**
   * Set in onAttach. onBackPressed, onClick and onViewCreated use it to finish the screen, read
   * the launching intent and scope the view model.
   */
  public Activity activity;

  public TagFlowLayout.Adapter<String> historyAdapter;

  /**
   * The same list object that getResource returns, so clearing it in onClick is visible to anyone
   * holding that list.
   */
  public List<String> searchKeys;

  public Debouncer throttler = new Debouncer(300L);
  public String lastKeyword = "";

  public List<SuggestResponse.Word> hotWords;

  public List<SearchTypesResultModel.TypeItem> typeItems;

  @Override
  public void onAttach(Activity context) {
    super.onAttach(context);
    this.activity = context;
  }

  @Override
  public void onBackPressed() {
    activity.finish();
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    // Clearing empties only the in-memory list and the adapter. The cached "renvitec.searchedkey"
    // entry is not touched here.
    if (id == R.id.bzi) {
      // clear search history
      searchKeys.clear();
      historyAdapter.setData(null);
    } else if (id == R.id.bf5) {
      activity.finish();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Objects.toString(inflater);
    Objects.toString(container);
    Objects.toString(savedInstanceState);
    // attachToRoot is false because the fragment framework adds the returned view to the container
    // itself.
    return inflater.inflate(R.layout.x8, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    searchInput = (ThemeAutoCompleteTextView) view.findViewById(R.id.bzh);
    clearView = view.findViewById(R.id.aod);
    closeView = view.findViewById(R.id.d7u);
    clearHistoryText = (ThemeTextView) view.findViewById(R.id.bns);
    historyTagLayout = (TagFlowLayout) view.findViewById(R.id.bnr);
    ThemeTextView historyTitle = (ThemeTextView) view.findViewById(R.id.bzk);
    hotTagLayout = (TagFlowLayout) view.findViewById(R.id.bzj);
    ((ThemeTextView) view.findViewById(R.id.bzi)).setOnClickListener(this);
    suggestLayout = (LinearLayout) view.findViewById(R.id.b6n);
    tabLayout = (ThemeTabLayout) view.findViewById(R.id.cc9);
    viewPager = (ViewPager2) view.findViewById(R.id.d4z);
    resultsContainer = view.findViewById(R.id.b33);

    loadingView = view.findViewById(R.id.ld);

    // bf5 and the bzi view bound above both route clicks to onClick: bzi clears the history and
    // bf5 finishes the activity.
    view.findViewById(R.id.bf5).setOnClickListener(this);

    searchInput.addTextChangedListener(new SearchTextWatcher3(this));
    ViewModelProvider factory = new ViewModelProvider(
        (FragmentActivity) activity);
    viewModel = factory.get(SearchListViewModel.class);
    // Tabs are requested with the launching intent's data URI. The result arrives through
    // getTypeItems, which is observed on the next line.
    viewModel.fetchTabs(activity.getIntent().getData(), false);
    // Using the view lifecycle owner stops delivery when this view is destroyed, and a recreated
    // view registers a new EventDispatcher.
    viewModel.getTypeItems().observe(getViewLifecycleOwner(), new EventDispatcher(this, 1));

    searchInput.setBackground(null);

    DataResultCallback dataResultCallback = new DataResultCallback(this, 1);
    CacheAccess cache = CacheAccess.getInstance();
    // History is read from the cache key renvitec.searchedkey and reaches DataResultCallback, kind
    // 1, through HistoryCallback.
    cache.get(
        "renvitec.searchedkey", new HistoryCallback(dataResultCallback));

    String url = "/api/search/hotWords";
    // The hot-word response is parsed as SuggestResponse and delivered to WordListCallback, with
    // no extra request parameters.
    ApiRequests.getJson(url, null, new WordListCallback(this), SuggestResponse.class);

    // A tapped hot keyword is recorded with its source and searched.
    hotTagLayout.setOnTagItemClickListener((TagFlowLayout.OnTagClickListener) (tagAdapter, position) -> {
      String keyword = (String) tagAdapter.getItem(position);
      // The tracking bundle is rebuilt with this fixed source and the tapped keyword before the
      // search is submitted.
      saveKeywordArgs("\u641c\u7d22\u5386\u53f2", keyword);
      submitKeyword(keyword);
    });

    historyTagLayout.setOnTagItemClickListener(
        new DispatchCallback(this, 4));

    suggestAdapter = new HighlightListAdapter();

    searchInput.setAdapter(suggestAdapter);
    searchInput.setOnItemClickListener(new AssociativeItemClickListener(this));
    searchInput.setOnKeyListener(new SearchInputKeyListener(this));
    searchInput.setDrawableClickListener(
        new ListenerDispatcher(
            this, 4));

    new HotWorksCard(clearView).bind();

    new YouMayLikeHolder(closeView).bind();
  }

  /**
   * Builds a fresh bundle holding keyword_source and input_keyword, keeps it in trackingBundle and
   * hands it to SearchResultReporter as its common bundle.
   */
  public final void saveKeywordArgs(String keywordSource, String keyword) {
    trackingBundle = new Bundle();
    trackingBundle.putString("keyword_source", keywordSource);
    trackingBundle.putString("input_keyword", keyword);
    SearchResultReporter.INSTANCE.setCommonBundle(trackingBundle);
  }

  /**
   * true shows suggestLayout, hides resultsContainer and closes the input's dropdown. false does
   * the reverse and leaves the dropdown as it is. Example: submitKeyword passes true, so after a
   * search suggestLayout is visible.
   */
  public final void setSearchMode(boolean isSearching) {
    if (isSearching) {
      searchInput.dismissDropDown();
    }
    int suggestVisible = isSearching ? View.VISIBLE : View.GONE;
    int resultVisible = isSearching ? View.GONE : View.VISIBLE;
    suggestLayout.setVisibility(suggestVisible);
    resultsContainer.setVisibility(resultVisible);
    this.isSearching = isSearching;
  }

  @Override
  public Object getResource() {
    return searchKeys;
  }

  public class SearchPagerAdapter extends FragmentStateAdapter {
    /**
     * One page per entry, in list order. An empty list gives zero pages.
     */
    public final List<SearchTypesResultModel.TypeItem> types;

    public SearchPagerAdapter(FragmentActivity fragmentActivity, List<SearchTypesResultModel.TypeItem> typeItems) {
      super(fragmentActivity);
      this.types = typeItems;
    }

    // Outer fragment, used by the callbacks handed to the result pages.
    public SearchTabsFragment getFragment() {
      return SearchTabsFragment.this;
    }

    @Override
    public Fragment createFragment(int i) {
      // The page kind is chosen by getId: 6 gives a community posts page, 7 a topics page, and any
      // other id a ResultListFragment whose KEY_TYPE is the item's getType, not its id. Example:
      // an item with id 3 and type 5 yields a ResultListFragment with KEY_TYPE 5.
      if (types.get(i).getId() == 6) {
        app.discover2.CommunityPostsParams params = new app.discover2
            .CommunityPostsParams();
        params.pageName = "搜索/帖子";
        params.postAdapterOnly = true;
        params.disableRefresh = true;
        // The page starts from the keyword's current value and then observes the same LiveData, so
        // later searches reach it.
        params.keyWord = keyword.getValue();
        params.api = "/api/v2/community/search/posts";
        params.apiParams = new HashMap();
        int initialPage = CommunityPostsFragment.INITIAL_PAGE;
        CommunityPostsFragment fragment = new CommunityPostsFragment();
        Bundle bundle = new Bundle();
        // The params travel in the arguments under "param" as a Serializable.
        bundle.putSerializable("param", params);
        fragment.setArguments(bundle);
        fragment.observeKeyword(keyword);
        return fragment;
      } else if (types.get(i).getId() == 7) {
        HotTopicFragment.HotTopicArgs args = new HotTopicFragment.HotTopicArgs();
        args.disableRefresh = true;
        args.topicAdapterOnly = true;
        args.keyWord = keyword.getValue();
        args.api = "/api/v2/community/search/topics";
        args.apiParams = new HashMap();
        int defaultValue = HotTopicFragment.DEFAULT_VALUE;
        HotTopicFragment fragment = new HotTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", args);
        fragment.setArguments(bundle);
        fragment.observeKeyword(keyword);
        return fragment;
      } else {
        ResultListFragment resultListFragment;
        if (!types.isEmpty()) {
          int type = types.get(i).getType();
          // Both branches hand the page a callback built with kind 0, which finishes this
          // fragment's activity through getFragment when invoked.
          DbCallback dbCallback =
              new DbCallback(this, 0);
          resultListFragment = new ResultListFragment();
          Bundle bundleOfContent = ViewUtils.createBundle("KEY_TYPE", type);
          resultListFragment.contentProvider = dbCallback;
          resultListFragment.setArguments(bundleOfContent);
        } else {
          ActionCallback actionCallback =
              new ActionCallback(this, 0);
          resultListFragment = new ResultListFragment();
          Bundle bundleOfContent = ViewUtils.createBundle("KEY_TYPE", NO_TYPE);
          resultListFragment.contentProvider = actionCallback;
          resultListFragment.setArguments(bundleOfContent);
        }
        return resultListFragment;
      }
    }

    @Override
    public int getItemCount() {
      // ViewPager2 asks createFragment only for positions below this count.
      if (!types.isEmpty()) {
        return types.size();
      }
      return 0;
    }

    /**
     * Shared keyword source for the pages. submitKeyword sets it to the view model's keyword
     * LiveData whenever the adapter exists.
     */
    public LiveData<String> keyword;
  }

  public final void submitKeyword(String keyword) {
    searchInput.setText(keyword);
    // Puts the cursor after the last character; for "test" the selection is 4.
    searchInput.setSelection(keyword.length());
    // Skipped while no pager adapter exists, but the keyword still reaches the view model below.
    if (pagerAdapter != null) {
      pagerAdapter.keyword = viewModel.getKeywordLive();
    }
    // The keyboard is hidden before the view model gets the keyword and the layout switches.
    KeyboardUtils.hideKeyboard(searchInput);
    viewModel.setKeyword(keyword);
    setSearchMode(true);
  }
}
