/*
 * Shows the ranking page of one writing room. onCreate reads the room id and the entry page from
 * the URI and requests the ranking filters right away. The loading view stays up until then, and
 * its retry action sends the same request again. NovelContributionViewModel's live data drive the
 * loading state and the tabs. selectedData fills the bar under the list with the user's own entry,
 * reusing the views held by loadingHelper.
 */
package renvitec.mobi.contribution.acitvity;

import app.ui3.UserProfileClickListener;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.toon.novel.ease.R;

import app.nav.Router;
import app.nav.UrlHandlerRouter;
import app.util2.ApiRequests;

import app.editor.ItemViews;

import app.contribution3.NovelContributionViewModel;

import app.coroutine.BaseViewModel;

import app.contribution6.RankingPageFragment;

import app.callback.DispatchCallback;

import app.settings2.LiveDataChangeObserver;

import contribution.aitool.ResultDispatcher;

import api.writing.FilterRules;

import belnotra.BasePageActivity;

import java.util.HashMap;
import java.util.List;

import mobi.renvitec.widget.textview.ThemeTextView;

/**
 * 写作室排行榜页
 */
public class ContributionWritingRoomRankListActivity extends BasePageActivity {

    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public View loadingView;
    /**
     * Wraps loadingView with the retry action; its title, cover, description and time views also
     * hold the user's own rank entry.
     */
    public ItemViews loadingHelper;

    public long writingRoomId;
    public NovelContributionViewModel viewModel;
    public int entryPage = 10001;

    public static final int DEFAULT_FLAG = 0;
    
    public List<RankingPageFragment> filterTabs;
    
    /**
     * Hands out the given fragments by position, and the item count is the list's size.
     */
    public static final class RankPagerAdapter extends FragmentStateAdapter {
        
        public final List<RankingPageFragment> pages;
        
        public RankPagerAdapter(FragmentActivity fragmentActivity, List<RankingPageFragment> pages) {
            
            super(fragmentActivity);
            // The list is kept as passed in, so later changes to it show up in the pager.
            this.pages = pages;
        }


        @Override
        public Fragment createFragment(int position) {

            return pages.get(position);
        }

        @Override
        public int getItemCount() {
        
            return pages.size();
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fl);

        this.tabLayout = findViewById(R.id.cc_);
        this.viewPager = findViewById(R.id.d4w);
        this.loadingView = findViewById(R.id.bac);
        this.loadingView.setVisibility(View.VISIBLE);
        // The retry lambda reads viewModel when tapped, after onCreate has assigned it, and sends
        // the same request as the first load.
        this.loadingHelper = new ItemViews(this.loadingView, v -> {
            // Retry: the filters request is sent again.
            this.viewModel.setLoading(true);
            HashMap<String, String> retryParams = new HashMap<>(1);
            retryParams.put("write_room_id", String.valueOf(this.writingRoomId));
            ApiRequests.getJson("/api/v2/novel/writingRoom/rankingFilters", retryParams, new ResultDispatcher(this.viewModel, 2), FilterRules.class);
        });

        // titleView comes from BasePageActivity.
        this.titleView.setText(R.string.br9);

        ThemeTextView rule = (ThemeTextView) findViewById(R.id.bfp);
        rule.setText(getResources().getString(R.string.ad3));
        rule.setTextColorStyle(1);
        rule.setVisibility(View.VISIBLE);
        // The rules link opens the contribution writing-tips page.
        rule.setOnClickListener(v -> UrlHandlerRouter.getInstance().openUrlWithCallback(this, Router.buildUrlFromResources(R.string.bjh, R.string.bng, null), null));

        this.viewModel = new ViewModelProvider(
                this,
                new ViewModelProvider.AndroidViewModelFactory(getApplication()))
                .get(NovelContributionViewModel.class);

        Intent intent = getIntent();
        if (intent != null) {

            Uri uri = intent.getData();
            if (uri != null) {

                String entryPageStr = uri.getQueryParameter("entryPage");
                if (entryPageStr != null) {
                    // Integer.parseInt throws NumberFormatException on a non-numeric value.
                    int page = Integer.parseInt(entryPageStr);
                    this.entryPage = page;
                }

                String writingRoomIdStr = uri.getQueryParameter("writingRoomId");
                if (writingRoomIdStr != null) {
                    // Long.parseLong throws on a non-numeric value; a missing parameter leaves the
                    // id at 0.
                    long writingRoomId = Long.parseLong(writingRoomIdStr);
                    this.writingRoomId = writingRoomId;
                }
            }
        }

        // The request is sent after the URI is read, so it carries the parsed room id rather than
        // 0.
        long writeRoomId = this.writingRoomId;
        BaseViewModel baseViewModel = this.viewModel;
        baseViewModel.setLoading(true);
        ResultDispatcher dispatcher = new ResultDispatcher(baseViewModel, 2);
        HashMap<String, String> params = new HashMap<>(1);
        params.put("write_room_id", String.valueOf(writeRoomId));
        ApiRequests.getJson("/api/v2/novel/writingRoom/rankingFilters", params, dispatcher, FilterRules.class);

        // The observers are attached after the request is sent. LiveData delivers its latest value
        // once the activity starts, so no result is lost.
        this.viewModel.getLoading().observe(this, new LiveDataChangeObserver(this, 2));
        // No code sets selectedData and this page has no view for a single entry.
        this.viewModel.selectedData.observe(this, entry -> { });
        // The tag data go to this activity through DispatchCallback with code 4.
        this.viewModel.tagsData.observe(this, new DispatchCallback(this, 4));
        // The user's own entry fills the bar under the list: rank, avatar (opening the profile),
        // name and score. Nothing is drawn without an entry; a missing user keeps avatar and name.
        this.viewModel.selectedData.observe(this, rankEntry -> {
            ItemViews itemViews = this.loadingHelper;
            if (itemViews == null || rankEntry == null) {
                return;
            }
            itemViews.title_txt.setText(rankEntry.rank);
            if (rankEntry.user != null) {
                itemViews.cover_img.setImageURI(rankEntry.user.imageUrl);
                itemViews.desc_txt.setText(rankEntry.user.nickname);
            }
            itemViews.time_txt.setText(rankEntry.scoreStr);
            // The click listener gets the whole entry, with code 1.
            itemViews.cover_img.setOnClickListener(new UserProfileClickListener(rankEntry, 1));
        });
    }

}
