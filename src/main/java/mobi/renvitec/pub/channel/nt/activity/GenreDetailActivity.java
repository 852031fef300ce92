/*
 * Screen that shows paged content for one genre, configured from the launching intent's URI.
 * handleIntent reads genre_id, navTitle and the other query parameters. With no genre it hides the
 * filter controls and builds a single page from the URI parameters; otherwise it requests the
 * genre's filters and the full genre list. Filters become top tabs (tabLayout) and sub tabs
 * (subTabLayout, bound to the ViewPager). refreshPages merges parameter maps into one FilterItem
 * per page for ContentPagerAdapter. Selecting a top tab rebuilds the pages, and tapping the title
 * toggles a genre popup built from the cached list.
 */
package mobi.renvitec.pub.channel.nt.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import belnotra.BasePageActivity;

import app.ui.adapter.CoverTitleAdapter;

import app.channelfilter.ChannelFilterData;
import app.channelfilter.GenreFilterResponse;

import app.buffer.CollectionUtils2;

import com.google.android.material.tabs.TabLayout;
import com.toon.novel.ease.R;

import app.ui.content.ClickHandler;

import app.feed4.ContentPagerAdapter;


import app.greeting.ClickDispatcher;

import app.zallatro.ItemZallaTro;

import handler.MainThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mobi.renvitec.widget.tablayout.RenvitecTabLayout;
import mobi.renvitec.widget.textview.MTypefaceTextView;

import app.feed.model.GenreListResponse;

import app.nav.PageInfoHolder;

import app.theme.ThemeManager;

import app.util2.ApiRequests;
import app.util2.StatusBarInsetHelper;
import app.util2.StringUtils2;

public class GenreDetailActivity extends BasePageActivity implements CoverTitleAdapter.ItemListener {
    public static final int DEFAULT_TAB = 0;
    public static final int DEFAULT_VALUE = 0;
    public RelativeLayout toolbar;
    public TextView filterButton;
    public MTypefaceTextView titleView12;
    public RenvitecTabLayout tabLayout;
    public RenvitecTabLayout subTabLayout;
    public ViewPager viewPager;
    public View loadingView;
    public ItemZallaTro filterPopup;
    /**
     * "-1" is the sentinel for no genre: handleIntent substitutes it for an empty id, and
     * refreshPages and toggleFilterPopup branch on it.
     */
    public String genreId = "";
    public String navTitle = "";
    /**
     * Position of the selected top filter tab, or -1 when there are no filters. refreshPages
     * merges that filter's params.
     */
    public int genreIndex = -1;
    /**
     * Sub tab to open first, clamped into the tab list when filters load. -1 means there are no
     * sub tabs, so refreshPages builds one page only.
     */
    public int defaultTabIndex = -1;
    public boolean showFilters = true;
    /**
     * True until refreshPages reuses an existing adapter; the delayed default sub tab selection
     * only fires while it is still true.
     */
    public boolean firstLoad = true;
    public GenreListResponse genres;
    public GenreFilterResponse genreFilters;
    public List<GenreFilterResponse.GenreFilter> filterItems;
    public List<GenreFilterResponse.GenreFilter> tabFilters;

    /**
     * Rebuilt on every intent from its URI query parameters; refreshPages merges it only when
     * there is no genre.
     */
    public Map<String, Object> extraParams = new HashMap<>();
    public ContentPagerAdapter<ChannelFilterData.FilterItem> pagerAdapter;
    /**
     * The one list instance handed to the pager adapter; refreshPages clears and refills it in
     * place.
     */
    public final ArrayList<ChannelFilterData.FilterItem> tabPages = new ArrayList<>();

    @Override
    public PageInfoHolder.PageInfo getPageInfo() {
        PageInfoHolder.PageInfo pageInfo = super.getPageInfo();
        pageInfo.name = "频道类型详情页";
        return pageInfo;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.d7);
        this.titleView12 = findViewById(R.id.bfw);
        this.toolbar = findViewById(R.id.cdn);
        StatusBarInsetHelper.applyTopInset(toolbar);
        this.filterButton = findViewById(R.id.ow);
        this.loadingView = findViewById(R.id.bki);
        this.tabLayout = findViewById(R.id.c9_);
        this.subTabLayout = findViewById(R.id.c9a);
        this.viewPager = findViewById(R.id.d3r);

        findViewById(R.id.bf5).setOnClickListener(new ClickHandler(this, 14));

        // The title opens and closes the genre list, as the filter button does (a reading).
        this.titleView12.setOnClickListener(v -> toggleFilterPopup());

        this.filterButton.setOnClickListener(new ClickDispatcher(this, 21));

        this.loadingView.setOnClickListener(new app.listener2.ActionClickListener(this, 18));

        // The ViewPager's pages create the sub tabs and keep them in step with swipes. For that
        // reason refreshPages customizes the tabs only after the adapter has been updated.
        this.subTabLayout.setupWithViewPager(this.viewPager);
        // Indicators are hidden on both tab rows; sub tab selection is shown only through text
        // colour.
        this.tabLayout.setSelectedTabIndicatorHeight(0);
        // Choosing a filter tab reloads the pages with that filter's params.
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                genreIndex = tab.getPosition();
                refreshPages();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        this.subTabLayout.setSelectedTabIndicatorHeight(0);
        this.subTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabTextColor(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabTextColor(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        handleIntent(getIntent());
    }

    @Override
    public boolean isDarkThemeSupport() {
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new URI delivered to this running activity reloads the screen the same way onCreate
        // does.
        handleIntent(intent);
    }

    /**
     * Null intents are ignored. Example: genre_id=7&navTitle=Drama puts both pairs into
     * extraParams, shows the filter button and calls loadGenreData. When the intent carries no
     * URI, genreId keeps its previous value.
     */
    public final void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Uri data = intent.getData();
        // Reset before parsing so parameters from a previous intent never carry over.
        this.extraParams = new HashMap<>();
        if (data != null) {
            this.genreId = data.getQueryParameter("genre_id");
            this.navTitle = data.getQueryParameter("navTitle");
            Set<String> queryParameterNames = data.getQueryParameterNames();
            if (CollectionUtils2.isNotEmpty(queryParameterNames)) {
                for (String str : queryParameterNames) {
                    if (StringUtils2.isNotEmpty(data.getQueryParameter(str))) {
                        this.extraParams.put(str, data.getQueryParameter(str));
                    }
                }
            }
        }

        // A missing genre_id (getQueryParameter returns null when absent) or an empty one switches
        // to no-genre mode: filter state is cleared and both tab rows are hidden.
        if (TextUtils.isEmpty(this.genreId)) {
            this.genreId = "-1";
            this.filterButton.setVisibility(View.GONE);
            this.genreFilters = null;
            this.genreIndex = -1;
            this.defaultTabIndex = -1;
            this.tabLayout.setVisibility(View.GONE);
            this.subTabLayout.setVisibility(View.GONE);
        } else {
            this.filterButton.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(this.navTitle)) {
            this.navTitle = getString(R.string.bad);
        }
        this.titleView12.setText(this.navTitle);

        // With a genre, the pages wait for the filter response; without one they are built at
        // once.
        if (!this.genreId.equals("-1")) {
            loadGenreData();
        } else {
            refreshPages();
        }
    }

    /**
     * Later putAll calls override earlier keys in this order: base fields, URI extras (no-genre
     * only), response-wide params, the selected filter's params, then each sub tab's own params.
     * Example: data.params {order:hot}, filter {status:1} and tabs A {order:new} and B {} give
     * page A {fields, order:new, status:1} and page B {fields, order:hot, status:1}. Without sub
     * tabs, a single page named "tab" gets the merged map.
     */
    public void refreshPages() {
        this.tabPages.clear();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("fields", "description,icon_titles,labels");
        if (this.genreId.equals("-1")) {
            hashMap.putAll(this.extraParams);
        }
        GenreFilterResponse genreFilterResponse = this.genreFilters;
        if (!(genreFilterResponse == null || genreFilterResponse.data == null || genreFilterResponse.data.params == null || genreFilterResponse.data.params.size() <= 0)) {
            hashMap.putAll(this.genreFilters.data.params);
        }
        if (this.genreIndex != -1 && this.genreFilters != null && this.genreFilters.data != null && CollectionUtils2.isNotEmpty(this.filterItems)) {
            hashMap.putAll(this.filterItems.get(this.genreIndex).params);
        }
        if (this.defaultTabIndex != -1) {
            if (this.genreFilters != null && this.genreFilters.data != null && CollectionUtils2.isNotEmpty(this.tabFilters)) {
                for (GenreFilterResponse.GenreFilter genreFilter : this.tabFilters) {
                    // Cloned per tab so one tab's params never leak into the shared base map or
                    // into the next tab.
                    HashMap hashMap2 = (HashMap) hashMap.clone();
                    hashMap2.putAll(genreFilter.params);
                    ArrayList<ChannelFilterData.FilterItem> arrayList = this.tabPages;
                    arrayList.add(new ChannelFilterData.FilterItem(genreFilter.name, hashMap2));
                }
            }
        } else {
            this.tabPages.add(new ChannelFilterData.FilterItem("tab", hashMap));
        }
        // The adapter is created once. Later calls hand it the list and notify it, which also
        // marks the first load as over.
        if (this.pagerAdapter == null) {
            this.pagerAdapter = new ContentPagerAdapter<>(getSupportFragmentManager(), this.tabPages, 3);
            this.viewPager.setAdapter(this.pagerAdapter);
        } else {
            this.firstLoad = false;
            this.pagerAdapter.items = this.tabPages;
            this.pagerAdapter.notifyDataSetChanged();
        }

        // 0 is View.VISIBLE. Each sub tab, created from the adapter's pages, gets a custom view
        // holding the page name so its colour can be changed. The loop indexes tabPages by tab
        // position, relying on one tab per page.
        if (subTabLayout.getVisibility() == 0) {
            for (int i = 0; i < this.subTabLayout.getTabCount(); i++) {
                View inflate = LayoutInflater.from(this).inflate(R.layout.al8, this.subTabLayout, false);
                ((TextView) inflate.findViewById(R.id.c98)).setText((this.tabPages.get(i)).name);
                this.subTabLayout.getTabAt(i).setCustomView(inflate);
                if (i == this.defaultTabIndex) {
                    updateTabTextColor(this.subTabLayout.getTabAt(i), true);
                }
            }
            // Once the tabs are laid out, the first load opens the default sub tab.
            MainThread.mainHandler.postDelayed(() -> {
                TabLayout.Tab defaultTab = this.subTabLayout.getTabAt(this.defaultTabIndex);
                if (this.firstLoad && defaultTab != null) {
                    defaultTab.select();
                }
            }, 100);
        }
    }

    /**
     * Height a view occupies in its parent: measured height plus vertical margins when VISIBLE,
     * otherwise 0. Example: a measured height of 120 px with 8 px top and 4 px bottom margins
     * gives 132.
     */
    public final int measureViewHeight(View view) {
        int height = 0;
        if (view.getVisibility() == View.VISIBLE) {
            height = 0 + view.getMeasuredHeight();
            if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                height = height + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
            }
        }
        return height;
    }

    public final void loadGenreData() {
        // Hides the retry view while a new request is in flight; onGenreFiltersLoaded shows it
        // again on failure.
        this.loadingView.setVisibility(View.GONE);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("genre_id", this.genreId);
        // Two independent requests. The filter response drives the tabs and pages, while the genre
        // list is only cached for the popup, so toggleFilterPopup does nothing until that list has
        // arrived.
        ApiRequests.getJson("/api/channel/genreFilters", hashMap, (ApiRequests.ResponseListener<GenreFilterResponse>) (result, status, headers) -> onGenreFiltersLoaded(result), GenreFilterResponse.class);
        ApiRequests.fetch("/api/channel/genres", true, null, (ApiRequests.ResponseListener<GenreListResponse>) (result, status, headers) -> this.genres = result, GenreListResponse.class);
    }

    /**
     * The filters become the top tabs and the sub tabs; a failed request shows the retry view.
     */
    public final void onGenreFiltersLoaded(GenreFilterResponse result) {
        // Skips responses that arrive after the activity has started finishing.
        if (isFinishing()) {
            return;
        }
        if (!ApiRequests.isSuccessResponse(result) || result.data == null) {
            this.loadingView.setVisibility(View.VISIBLE);
            return;
        }
        this.genreFilters = result;
        this.filterItems = result.data.filters;
        this.tabFilters = result.data.tabs;
        this.tabLayout.removeAllTabs();
        if (CollectionUtils2.isNotEmpty(this.filterItems)) {
            // The first filter's params apply by default, yet its tab is added unselected, so the
            // top-tab listener does not fire here.
            this.genreIndex = 0;
            for (GenreFilterResponse.GenreFilter filter : this.filterItems) {
                this.tabLayout.addTab(this.tabLayout.newTab().setText(filter.name), false);
            }
        }
        this.tabLayout.setVisibility(CollectionUtils2.isNotEmpty(this.filterItems) ? View.VISIBLE : View.GONE);
        boolean hasTabs = CollectionUtils2.isNotEmpty(this.tabFilters);
        // Clamped into range: a server index of 5 with 3 tabs becomes 2, and -1 becomes 0. With no
        // tabs it is -1, so refreshPages builds a single page.
        this.defaultTabIndex = hasTabs ? Math.max(0, Math.min(result.data.defaultTabIndex, this.tabFilters.size() - 1)) : -1;
        this.subTabLayout.setVisibility(hasTabs ? View.VISIBLE : View.GONE);
        refreshPages();
    }

    /**
     * Does nothing without a genre. The popup is given the content height: the pager plus both tab
     * rows with margins. For example, pager 1500 plus a top row of 132 and a hidden sub row of 0
     * gives 1632. One tap creates and shows the popup under view b5p; the next tap dismisses it.
     */
    public void toggleFilterPopup() {
        if (!this.genreId.equals("-1")) {
            int measureViewHeight = this.viewPager.getHeight();
            int measureViewHeight2 = measureViewHeight + measureViewHeight(this.tabLayout)
                    + measureViewHeight(this.subTabLayout);
            if (this.filterPopup == null) {
                if (this.genres != null) {
                    this.filterPopup = new ItemZallaTro(this, this, this.genres.data, measureViewHeight2);
                    this.filterPopup.setAnimationStyle(R.style.gn);
                    this.filterPopup.showAsDropDown(findViewById(R.id.b5p));
                    // Any dismissal, including one not made through this method, clears the field
                    // and restores the button text, keeping the toggle in step.
                    this.filterPopup.setOnDismissListener(() -> {
                        this.filterPopup = null;
                        this.filterButton.setText(R.string.abq);
                    });

                    this.filterButton.setText(R.string.agh);
                    return;
                }
                return;
            }
            this.filterPopup.dismiss();
            this.filterPopup = null;
            this.filterButton.setText(R.string.abq);
        }
    }

    /**
     * Only tabs that already carry the custom view from refreshPages are recoloured; the colour
     * depends on selection and on dark mode.
     */
    public void updateTabTextColor(TabLayout.Tab tab, boolean selected) {
        if (tab.getCustomView() != null) {
            TextView textView = tab.getCustomView().findViewById(R.id.c98);
            if (textView != null) {
                int color;
                if (selected) {
                    if (ThemeManager.isDarkMode()) {
                        color = R.color.oz;
                    } else {
                        color = R.color.op;
                    }
                    textView.setTextColor(getResources().getColor(color));
                    return;
                }
                if (ThemeManager.isDarkMode()) {
                    color = R.color.ov;
                } else {
                    color = R.color.ow;
                }
                textView.setTextColor(getResources().getColor(color));
            }
        }
    }
}
