/*
 * Hosts the template picker, made of a two-entry tab row built from fixed string resources and a
 * ViewPager of per-tag template lists with its own tab row. Once the view is created, it requests
 * the tag list, and TagListCallback passes the result to onTagsLoaded. onTagsLoaded hides the
 * empty and retry views, fills the pager adapter once and restores the tab selections. Picking an
 * entry in the small row posts to tagTypeLive whether index 1 was chosen. Picking a pager tab
 * changes that tab's background and reports an analytics event named after the selected tag.
 */
package audio.template;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener;
import com.google.android.material.tabs.TabLayout.Tab;
import com.toon.novel.ease.R;

import app.comment.BaseFragment;
import app.buffer.CollectionUtils2;
import app.util2.ApiRequests;
import app.util2.AppHelper;
import app.util2.LanguageManager;
import app.util2.StatusBarInsetHelper;
import app.nav.PageInfoHolder.PageInfo;
import app.theme.ThemeManager;

import java.util.List;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.community.audio.AudioCommunityToolsActivity;

public class ToolTemplateFragment extends BaseFragment implements View.OnClickListener {
    public ViewPager viewPager;
    public TemplatePagerAdapter pagerAdapter;
    public View rootView;
    public View contentContainer;
    public TabLayout tabLayout;
    public TabLayout tagTabLayout;
    public SceneListResponse tagData;
    /**
     * Stays -1 until an entry in the small row is selected, and onTagsLoaded treats -1 as index 0.
     */
    public int selectedTabIndex = -1;
    public MutableLiveData<Boolean> tagTypeLive;
    /**
     * Set on every tag response, including failed or empty ones.
     */
    public boolean dataLoaded;
    public View retryView;
    public View emptyView;
    public int[] tabTitleIds;
    public boolean firstLoad;

    public ToolTemplateFragment() {
        int[] ids = new int[]{R.string.b2, R.string.ai};
        this.tabTitleIds = ids;
        // Lets TagListCallback delay only the first tag response.
        this.firstLoad = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener in onCreateView posts to this, so it is valid only between onCreate and
        // onDestroy.
        this.tagTypeLive = new MutableLiveData<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.tagTypeLive = null;
    }

    @Override
    public PageInfo getPageInfo() {
        PageInfo pageInfo = super.getPageInfo();
        pageInfo.name = "模版选择";
        return pageInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view hierarchy is kept, so later calls return it with its tabs and listeners already
        // in place and do not add them twice.
        if (this.rootView != null) {
            return this.rootView;
        }
        View view = inflater.inflate(R.layout.gf, container, false);
        this.rootView = view;
        this.tagTabLayout = (TabLayout) view.findViewById(R.id.cdp);
        View view2 = this.rootView;
        this.viewPager = (ViewPager) view2.findViewById(R.id.d3r);
        this.contentContainer = this.rootView.findViewById(R.id.cdn);
        TabLayout tl = (TabLayout) this.rootView.findViewById(R.id.c99);
        this.tabLayout = tl;
        tl.setupWithViewPager(this.viewPager);
        // With a null tag list the pager has no pages until onTagsLoaded supplies one.
        this.pagerAdapter = new TemplatePagerAdapter(getChildFragmentManager(), null);
        this.viewPager.setAdapter(this.pagerAdapter);
        boolean isArabic = LanguageManager.isArabicCurrent();
        if (isArabic) {
            // The pager tab row stays left-to-right while the adapter reverses page order, so the
            // last tag appears leftmost.
            tabLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        StatusBarInsetHelper.applyTopInset(this.contentContainer);
        this.emptyView = this.rootView.findViewById(R.id.bkk);
        View retryView = this.rootView.findViewById(R.id.bki);
        this.retryView = retryView;
        retryView.setOnClickListener(this);
        SimpleDraweeView image = (SimpleDraweeView) this.rootView.findViewById(R.id.bkh);
        image.setActualImageResource(R.drawable.aca);
        tagTabLayout.addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                // The tags are the loop indexes set below, so index 1 (the second title) posts
                // true and index 0 posts false.
                int tabIndex = (Integer) tab.getTag();
                selectedTabIndex = tabIndex;
                MutableLiveData<Boolean> cloneTypeLive = tagTypeLive;
                boolean isClone = tabIndex == 1;
                cloneTypeLive.postValue(isClone);
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
        tabLayout.addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                tab.view.setBackground(ContextCompat.getDrawable(AppHelper.getContext(), R.drawable.gu));
                // Every pager tab change reports an enter event for the newly selected position.
                reportTabEnter();
            }

            @Override
            public void onTabUnselected(Tab tab) {
                tab.view.setBackground(null);
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
        this.tagTabLayout.setVisibility(View.VISIBLE);
        int i = 0;
        // Tabs are added with the selection flag set to false, so adding them does not fire the
        // selection listener.
        for (int num = tabTitleIds.length; i < num; i += 1) {
            View view3 = LayoutInflater.from(this.getContext()).inflate(R.layout.gm, this.tagTabLayout, false);
            TextView tabNameTv = (TextView) view3.findViewById(R.id.c98);
            tabNameTv.setText(this.getString(this.tabTitleIds[i]));
            int color = ThemeManager.lightTheme.textColor;
            tabNameTv.setTextColor(color);
            this.tagTabLayout.setTabGravity(1);
            this.tagTabLayout.addTab(this.tagTabLayout.newTab().setCustomView(view3).setTag(Integer.valueOf(i)), false);
        }
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.requestTags();
        // Text colours are set again on every onViewCreated, including when onCreateView returned
        // the kept view.
        int count = this.tagTabLayout.getTabCount();
        int i = 0;
        while (i < count) {
            View custom = this.tagTabLayout.getTabAt(i).getCustomView();
            TextView tv = (TextView) custom.findViewById(R.id.c98);
            tv.setTextColor(ThemeManager.lightTheme.textColor);
            i = i + 1;
        }
        this.retryView.setBackgroundColor(ThemeManager.lightTheme.backgroundColor);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // An enter event is reported each time the fragment is shown again.
            this.reportTabEnter();
        }
    }

    public void requestTags() {
        retryView.setVisibility(View.GONE);
        // The empty view is shown only while no tag data has arrived yet.
        if (tagData == null) {
            emptyView.setVisibility(View.VISIBLE);
        }
        ApiRequests.fetch("/api/v2/audio/tool/tagList", true, null,
                new TagListCallback(this, this), SceneListResponse.class);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bki) {
            requestTags();
        }
    }

    public final void onTagsLoaded(SceneListResponse response) {
        dataLoaded = true;
        // A null response, null data or an empty list skips this block and shows the retry view.
        if (response != null && response.data != null && response.data.size() > 0) {
            retryView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            tagData = response;
            if (isAdded() && getContext() != null) {
                if (tagData != null) {
                    TemplatePagerAdapter adapter = pagerAdapter;
                    List<SceneListResponse.SceneItem> tags = tagData.data;
                    // Only the first successful list fills the adapter; later responses replace
                    // tagData but leave the pages as they are.
                    if (CollectionUtils2.isEmpty(adapter.tagList)) {
                        adapter.tagList = tags;
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    retryView.setVisibility(View.VISIBLE);
                }
            }
            // Math.max turns the initial -1 into 0, so the first entry is selected and its
            // listener posts false.
            Tab tab = tagTabLayout.getTabAt(Math.max(selectedTabIndex, 0));
            if (tab != null) {
                tab.select();
            }

            // Select the tab the hosting activity asked for
            {
                Activity context = getActivity();
                if (context instanceof AudioCommunityToolsActivity) {
                    // A position with no matching pager tab gives null and is ignored.
                    int pos = ((AudioCommunityToolsActivity) context).getTabPosition();
                    if (this.tabLayout.getTabAt(pos) != null) {
                        tabLayout.selectTab(tabLayout.getTabAt(pos));
                    }
                }
            }

            return;
        }
        retryView.setVisibility(View.VISIBLE);
    }

    public void reportTabEnter() {
        Bundle bundle = new Bundle();
        int selectedGroup = this.selectedTabIndex;
        // This is -1 when no pager tab is selected, and then the bundle carries no tab fields.
        int selectedTab = tabLayout.getSelectedTabPosition();
        Pair<Integer, String> tabNamePair;
        if (selectedTab < 0) {
            tabNamePair = null;
        } else {
            SceneListResponse tags = this.tagData;
            if (tags != null && CollectionUtils2.sizeOf(tags.data) > selectedGroup
                    && CollectionUtils2.sizeOf(this.tagData.data) > selectedTab) {
                // The event's name and type come from the tag at pager position selectedTab, and
                // the event is reported even when these values are absent.
                tabNamePair = new Pair<>(this.tagData.data.get(selectedTab).id, this.tagData.data.get(selectedTab).name);
            } else {
                tabNamePair = null;
            }
        }
        if (tabNamePair != null) {
            bundle.putString("tabName", tabNamePair.second);
            bundle.putInt("type", ((Number)tabNamePair.first).intValue());
        }
        EventReporter.report(ToolTemplateFragment.this.getContext(), "template_enter_tab", bundle);
    }

}
