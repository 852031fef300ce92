/*
 * Opens a hot-topic page configured from its launch Uri. Two query parameters, when present, are
 * parsed into the activity-scoped TopicPagingViewModel before any layout is inflated. An ability
 * check then picks between two layouts. With the da layout, the nav bar is linked to the embedded
 * HotTopicFragment's adapter through a DataResultCallback, so title updates from the list reach
 * the nav bar.
 */
package mobi.renvitec.discover.topic.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import com.toon.novel.ease.R;

import belnotra.BasePageActivity;

import app.discover.DiscoverHeaderAdapter;

import app.nav.PageInfoHolder;

import app.observer.DataResultCallback;

import app.topic4.TopicPagingViewModel;

import app.util2.AbilityConfig;

import mobi.renvitec.discover.topic.fragment.HotTopicFragment;
import mobi.renvitec.widget.nav.NavBarWrapper;

public class HotTopicActivity extends BasePageActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public PageInfoHolder.PageInfo getPageInfo() {
        PageInfoHolder.PageInfo pageInfo = super.getPageInfo();
        pageInfo.name = "热门话题页";
        return pageInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        // ViewModelProvider scoped to this activity keeps the instance across configuration
        // changes and shares it with any fragment that requests it with the activity as owner.
        TopicPagingViewModel topicPagingViewModel = new ViewModelProvider(this).get(TopicPagingViewModel.class);
        String queryParameter = data.getQueryParameter("communityType");
        // Each parameter overrides its field only when non-empty. Integer.parseInt throws
        // NumberFormatException on a non-numeric value such as communityType=abc.
        if (!TextUtils.isEmpty(queryParameter)) {
            topicPagingViewModel.pageSize = Integer.parseInt(queryParameter);
        }
        String queryParameter2 = data.getQueryParameter("topicListId");
        if (!TextUtils.isEmpty(queryParameter2)) {
            topicPagingViewModel.pageIndex = Integer.parseInt(queryParameter2);
        }
        // When the ability check passes, layout db is used and none of the nav-bar wiring below
        // runs.
        if (AbilityConfig.checkAbilityWithDefaults("community_to_toon", java.util.Collections.singletonList("MT"))) {
            setContentView(R.layout.db);
            return;
        }
        setContentView(R.layout.da);
        NavBarWrapper navBarWrapper = (NavBarWrapper) findViewById(R.id.ld);
        // If the nav bar or the fragment is not found, setup stops and the adapter gets no title
        // callback.
        if (navBarWrapper == null) {
            return;
        }
        HotTopicFragment hotTopicFragment = (HotTopicFragment) getSupportFragmentManager().findFragmentById(R.id.aoc);
        if (hotTopicFragment == null) {
            return;
        }
        // The callback wraps the nav bar and is attached to the fragment adapter's list adapter.
        // It is skipped when topicAdapter is still null.
        DataResultCallback dataResultCallback = new DataResultCallback(navBarWrapper, 2);
        DiscoverHeaderAdapter discoverHeaderAdapter = hotTopicFragment.topicAdapter;
        if (discoverHeaderAdapter != null) {
            discoverHeaderAdapter.listAdapter.titleCallback = dataResultCallback;
        }
    }

    @Override
    public boolean isDarkThemeSupport() {
        return true;
    }
}
