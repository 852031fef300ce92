/*
 * Lets a user search for topics and pick them for a post. onCreate finds the views, reads topicId
 * and topicName from the launch Uri, and observes TopicSelectionViewModel so that picked topics
 * fill a selected strip ending in an editing placeholder. It also loads saved history and hot
 * tags, and pre-searches a passed topic. searchTopic switches the screen to the result list and
 * fills it from PostApi responses, dropping any response whose keyword is stale. Back, cancel and
 * the response handler all branch on whether the result list is visible. History keywords are
 * saved when the activity finishes.
 */
package mobi.renvitec.discover.topic.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.lifecycle.ViewModelProvider;

import com.toon.novel.ease.R;

import belnotra.BasePageActivity;

import app.discover.TopicConcatAdapter;

import app.post.PostApi;

import app.buffer.CollectionUtils2;

import app.core.AppUtils;

import app.callback2.CallbackDispatcher;

import app.callback3.ResultHandler;

import history.TopicHistoryManager;

import app.listeners.ClickDispatcher;

import app.settings2.ObserverDispatcher;

import app.feed.model.TagListResponse;
import app.feed.model.TopicListResponse;

import app.nav.PageInfoHolder;

import app.community.topic.TopicCategoryLoadCallback;
import app.community.topic.TopicPublishClickListener;
import app.community.topic.TopicResultHandler;
import app.community.topic.TopicSearchSelectCallback;
import app.community.topic.TopicTagAdapter;

import app.search.adapters.LoadingAdapter;
import app.search.adapters.NoFilterArrayAdapter;

import app.util2.ApiRequests;
import app.util2.ScreenUtils;

import app.topic4.TopicSelectionViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import mobi.renvitec.module.base.layoutmanager.SafeLinearLayoutManager;
import mobi.renvitec.widget.layout.TagFlowLayout;
import mobi.renvitec.widget.recylerview.EndlessRecyclerView;
import mobi.renvitec.widget.textview.ThemeTextView;

public class TopicSearchActivity extends BasePageActivity {
    public static final int DEFAULT_VALUE = 0;
    public ThemeTextView historyTitleView;
    public TagFlowLayout historyLayout;
    public TagFlowLayout selectedTopicLayout;
    public EndlessRecyclerView searchResultView;
    public ThemeTextView clearHistoryView;
    public TagFlowLayout.TagAdapter<String> historyAdapter;
    public List<TagListResponse.TagItem> tagItems;
    public NoFilterArrayAdapter<String> suggestionAdapter;
    public TopicConcatAdapter searchResultAdapter;
    public TagFlowLayout.TagAdapter<TopicListResponse.TopicItem> selectedTopicAdapter;
    public TopicSelectionViewModel selectionViewModel;
    public TagFlowLayout.TagAdapter<TagListResponse.TagItem> tagAdapter;
    public int topicId;
    public String topicName;
    /**
     * Read from the same topicId query parameter as topicId.
     */
    public int defaultTopicId;
    public AppCompatAutoCompleteTextView searchInput;
    public ThemeTextView tagTitleView;
    public TagFlowLayout tagLayout;
    /**
     * Keywords for the history section. The clear-history control empties it, and onStop writes it
     * out when the activity is finishing.
     */
    public List<String> historyKeywords = new ArrayList<>();
    public ArrayList<String> suggestions = new ArrayList<>();
    /**
     * Mirrors selectedTopicAdapter. The editing placeholder added at the end of onCreate stays
     * last, because new topics are inserted just before it.
     */
    public ArrayList<TopicListResponse.TopicItem> selectedTopics = new ArrayList<>();
    /**
     * 0 marks a fresh search, which resets the list and shows a loading footer. A value above 0
     * makes responses append instead.
     */
    public int page = 0;
    /**
     * Keyword of the latest searchTopic call. Responses for any other keyword are ignored.
     */
    public String currentKeyword = null;

    @Override
    public PageInfoHolder.PageInfo getPageInfo() {
        PageInfoHolder.PageInfo pageInfo = super.getPageInfo();
        pageInfo.name = "帖子发布/话题选择页";
        return pageInfo;
    }

    // Shows either the search results or the history and tag sections
    public final void showSearchResult(boolean z) {
        if (z) {
            this.searchInput.dismissDropDown();
        }
        // i2 starts at 8 (View.GONE) and becomes 0 (View.VISIBLE) when results are hidden, so the
        // clear-history control matches the history section's visibility.
        int i2 = 8;
        this.searchResultView.setVisibility(z ? 0 : 8);
        this.tagTitleView.setVisibility(z ? 8 : 0);
        this.tagLayout.setVisibility(z ? 8 : 0);
        this.historyTitleView.setVisibility(z ? 8 : 0);
        this.historyLayout.setVisibility(z ? 8 : 0);
        if (!z) {
            i2 = 0;
        }
        this.clearHistoryView.setVisibility(i2);
    }

    public final void clearInput() {
        // Does nothing while the history and tag sections are shown.
        if (this.searchResultView.getVisibility() == 0) {
            this.searchInput.setText("");
        }
    }

    @Override
    public void onBackPressed() {
        // While results are visible, back clears the input rather than leaving the page.
        if (this.searchResultView.getVisibility() == 0) {
            clearInput();
        } else {
            super.onBackPressed();
        }
    }

    public void onCancelClick(View view) {
        // qo acts like back but calls finish directly. bzi (the clear-history control) empties the
        // keyword list and the history tags. Any other id is ignored.
        if (view.getId() == R.id.qo) {
            if (this.searchResultView.getVisibility() == 0) {
                clearInput();
            } else {
                finish();
            }
        } else if (view.getId() == R.id.bzi) {
            this.historyKeywords.clear();
            this.historyAdapter.setData(null);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.f7);
        // Mode 3 is SOFT_INPUT_STATE_ALWAYS_HIDDEN, so the keyboard stays closed when the page
        // opens.
        getWindow().setSoftInputMode(3);
        this.tagTitleView = (ThemeTextView) findViewById(R.id.bns);
        this.tagTitleView = (ThemeTextView) findViewById(R.id.bns);
        this.tagLayout = (TagFlowLayout) findViewById(R.id.bnr);
        this.historyTitleView = (ThemeTextView) findViewById(R.id.bzk);
        this.historyLayout = (TagFlowLayout) findViewById(R.id.bzj);
        this.searchResultView = (EndlessRecyclerView) findViewById(R.id.bzo);
        this.clearHistoryView = (ThemeTextView) findViewById(R.id.bzi);
        this.selectedTopicLayout = (TagFlowLayout) findViewById(R.id.t3);
        this.clearHistoryView.setOnClickListener(new ClickDispatcher(this, 13));
        this.navBar.getActionTv().setOnClickListener(new TopicPublishClickListener(this));
        // f7 is shared with TopicSelectDialog, which closes by its own bf5: only this page shows
        // the nav bar's back.
        this.navBar.getBack().setVisibility(View.VISIBLE);
        Uri data = getIntent().getData();
        // Each helper gets the field's current value as its third argument. topicId and
        // defaultTopicId read the same key.
        this.topicId = AppUtils.getQueryInt(data, "topicId", this.topicId);
        this.topicName = AppUtils.getQueryString(data, "topicName", this.topicName);
        this.defaultTopicId = AppUtils.getQueryInt(data, "topicId", this.defaultTopicId);
        // LiveData delivers to these observers only once the activity is started. By then onCreate
        // has built selectedTopicAdapter and added the placeholder that the insert logic relies
        // on.
        this.selectionViewModel = new ViewModelProvider(this).get(TopicSelectionViewModel.class);
        // A chosen topic joins the selected strip once, before the trailing input placeholder,
        // as the topic dialog adds it.
        this.selectionViewModel.selectedTopicLiveData.observe(this, topic -> {
            // Null values and topics already in the list (by equals) are skipped, so picking the
            // same topic twice adds it once.
            if (topic == null || this.selectedTopics.contains(topic)) {
                return;
            }
            // With only the placeholder present, size 1 gives at = 0, so the topic goes before it.
            // For an empty list, max keeps at at 0. min caps the adapter index at its count so
            // insert stays in range.
            int at = Math.max(this.selectedTopics.size() - 1, 0);
            this.selectedTopics.add(at, topic);
            this.selectedTopicAdapter.insert(topic, Math.min(at, this.selectedTopicAdapter.getCount()));
        });
        this.selectionViewModel.addedTopicLiveData.observe(this, new ResultHandler(this, 9));
        this.selectionViewModel.removedTopicLiveData.observe(this, new ObserverDispatcher(this, 10));
        TopicHistoryManager.loadHistory(new TopicResultHandler(this, 0));
        // A Uri topic with a positive id and a non-empty name is searched by name, and
        // TopicSearchSelectCallback handles the response.
        if (this.topicId > 0 && !TextUtils.isEmpty(this.topicName) && this.selectionViewModel != null) {
            PostApi.searchTopics(this.topicName, new TopicSearchSelectCallback(this));
        }
        this.selectedTopicAdapter = new TopicTagAdapter(this, this.selectedTopics);
        this.selectedTopicLayout.setAdapter(this.selectedTopicAdapter);
        PostApi.getHotTopics(new TopicCategoryLoadCallback(this));
        this.historyLayout.setOnTagItemClickListener(new CallbackDispatcher(this, 9));
        this.tagLayout.setOnTagItemClickListener(new TagFlowLayout.OnTagItemClickListener() {
            @Override
            public void onTagItemClick(TagFlowLayout.BaseTagAdapter<?> adapter, int i2) {
                // A tapped tag becomes a topic item with status 1 (search-offered new topics get
                // 2). It is set on selectedTopicLiveData, so the observer above adds it to the
                // strip, and it is recorded with addSelected.
                TagListResponse.TagItem tagItem = (TagListResponse.TagItem) adapter.getItem(i2);
                if (tagItem != null) {
                    TopicListResponse.TopicItem topicItem = new TopicListResponse.TopicItem();
                    topicItem.id = tagItem.id;
                    topicItem.name = tagItem.name;
                    topicItem.status = 1;
                    TopicSelectionViewModel topicSelectionViewModel = TopicSearchActivity.this.selectionViewModel;
                    topicSelectionViewModel.selectedTopicLiveData.setValue(topicItem);
                    topicSelectionViewModel.addSelected(topicItem);
                }
            }
        });
        NoFilterArrayAdapter<String> noFilterArrayAdapter = new NoFilterArrayAdapter<>(this, R.layout.ak0);
        this.suggestionAdapter = noFilterArrayAdapter;
        // ArrayAdapter then notifies its views automatically after each add, insert, remove or
        // clear.
        noFilterArrayAdapter.setNotifyOnChange(true);
        SafeLinearLayoutManager safeLinearLayoutManager = new SafeLinearLayoutManager(this);
        this.searchResultView.setLayoutManager(safeLinearLayoutManager);
        this.searchResultView.setEndlessLoader(new EndlessRecyclerView.EndlessLoader() {
            @Override
            public void loadMore() {
                Objects.requireNonNull(TopicSearchActivity.this);
            }
        });
        this.searchResultAdapter = new TopicConcatAdapter();
        this.searchResultView.setAdapter(this.searchResultAdapter);
        // Pre-loading uses half the screen height as its pixel offset (a 1920 px screen gives 960)
        // and a position offset of 1.
        int screenHeightWithContext = ScreenUtils.getScreenHeightWithContext(this);
        this.searchResultView.setPreLoadMorePixelOffset(screenHeightWithContext / 2);
        this.searchResultView.setPreLoadMorePositionOffset(1);
        // Placeholder item for entering a new topic
        TopicListResponse.TopicItem topicItem = new TopicListResponse.TopicItem();
        topicItem.isEditing = true;
        // The placeholder is added to both the list and the adapter so their indexes stay aligned
        // for later inserts.
        this.selectedTopics.add(topicItem);
        this.selectedTopicAdapter.add(topicItem);
    }

    @Override
    public void onStop() {
        super.onStop();
        // History is saved only when the activity is finishing, not when it is merely
        // backgrounded.
        if (isFinishing()) {
            TopicHistoryManager.saveHistory(this.historyKeywords);
        }
    }

    public void searchTopic(final String str) {
        // Callers set page beforehand. The keyword is stored before the request so the response
        // can be checked against the newest search.
        if (this.page == 0) {
            this.searchResultAdapter.setTopics(null);
            this.searchResultAdapter.showLoadingFooter();
        }
        this.currentKeyword = str;
        showSearchResult(true);
        PostApi.searchTopics(str, new ApiRequests.ResponseListener() {
            @Override
            public void onResponse(Object obj, int i2, Map map) {
                TopicListResponse topicListResponse = (TopicListResponse) obj;
                TopicSearchActivity topicSearchActivity = TopicSearchActivity.this;
                String str2 = str;
                // Responses for an outdated keyword or a hidden result list are ignored
                if (topicSearchActivity.searchResultView.getVisibility() == 0 && str2.equals(topicSearchActivity.currentKeyword)) {
                    if (topicListResponse != null) {
                        boolean z = false;
                        // The name match uses String.equals and is case-sensitive. For example,
                        // searching "cats" with results "Cats" and "cat" finds no match, so a
                        // "cats" item with status 2 is put first.
                        if (CollectionUtils2.isNotEmpty(topicListResponse.data)) {
                            Iterator<TopicListResponse.TopicItem> it = topicListResponse.data.iterator();
                            while (it.hasNext()) {
                                if (it.next().name.equals(str2)) {
                                    z = true;
                                    break;
                                }
                            }
                        }
                        // Offer the keyword itself as a new topic when no result has that name
                        if (!z) {
                            TopicListResponse.TopicItem topicItem = new TopicListResponse.TopicItem();
                            topicItem.name = str2;
                            topicItem.status = 2;
                            if (topicListResponse.data == null) {
                                topicListResponse.data = new ArrayList<>();
                            }
                            topicListResponse.data.add(0, topicItem);
                        }
                    }
                    // A non-null response always reaches here with at least one item, either a
                    // matching result or the added keyword item. So the two else branches run only
                    // for a null response.
                    if (topicListResponse != null && CollectionUtils2.isNotEmpty(topicListResponse.data)) {
                        if (topicSearchActivity.page > 0) {
                            TopicConcatAdapter topicConcatAdapter2 = topicSearchActivity.searchResultAdapter;
                            List<TopicListResponse.TopicItem> list = topicListResponse.data;
                            topicConcatAdapter2.topicListAdapter.addItems(list);
                        } else {
                            topicSearchActivity.searchResultAdapter.setTopics(topicListResponse.data);
                            // A fresh result set scrolls back to the top so the first item,
                            // possibly the offered keyword, is visible.
                            topicSearchActivity.searchResultView.scrollToPosition(0);
                        }
                        topicSearchActivity.searchResultAdapter.removeLoadingFooter();
                    } else if (topicSearchActivity.page > 0) {
                        topicSearchActivity.searchResultAdapter.removeLoadingFooter();
                    } else {
                        TopicConcatAdapter topicConcatAdapter6 = topicSearchActivity.searchResultAdapter;
                        topicConcatAdapter6.removeLoadingFooter();
                        // The empty footer is created and added once and reused by later empty
                        // searches.
                        if (topicConcatAdapter6.emptyFooter == null) {
                            topicConcatAdapter6.emptyFooter = new LoadingAdapter();
                            topicConcatAdapter6.addAdapter(topicConcatAdapter6.emptyFooter);
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean isDarkThemeSupport() {
        return true;
    }
}
