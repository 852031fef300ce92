/*
 * Lists the user's medals under a header that shows how many have been earned. Data comes from a
 * serialized MedalListResponse in the "paramAchievements" extra, or else from a GET to
 * "/api/medals/userMedals". Both paths end in showMedals, which switches between the loading,
 * empty and list views. Tapping the empty view runs loadData again.
 */
package renvitec.mobi.contribution.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import belnotra.BasePageActivity;
import app.buffer.CollectionUtils2;
import app.callback4.ActivityCallback;
import app.event.MedalListResponse;
import app.nav.PageInfoHolder;
import app.ui3.FragmentHolder;
import app.util2.ApiRequests;
import app.util2.StatusBarInsetHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mobi.renvitec.widget.view.BeldaVikActionBar;

public class AchievementMedalListActivity extends BasePageActivity {
    public static final int DEFAULT_VALUE = 0;
    public LinearLayout emptyView;
    public LinearLayout loadingView;
    public RecyclerView medalList;
    public FragmentHolder medalAdapter;
    public TextView countText;
    public BeldaVikActionBar actionBar;

    @Override
    public PageInfoHolder.PageInfo getPageInfo() {
        PageInfoHolder.PageInfo pageInfo = super.getPageInfo();
        pageInfo.name = "创作中心/成就页";
        return pageInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aw);
        this.medalList = findViewById(R.id.bh);
        this.actionBar = findViewById(R.id.bb);
        this.emptyView = findViewById(R.id.bkm);
        this.loadingView = findViewById(R.id.bkk);
        //点击 refresh 重新 load 数据
        emptyView.setOnClickListener(view -> loadData());

        StatusBarInsetHelper.applyTopInset(actionBar);

        this.actionBar.setOnBackListener(v -> onBackPressed());
        // The bar's title is not editable here: no edit mark beside it.
        this.actionBar.setBeldaVikActionBarTitleEditTvVis(true);
        this.medalList.setLayoutManager(new LinearLayoutManager(this));
        this.medalAdapter = new FragmentHolder(this);
        this.medalList.setAdapter(this.medalAdapter);

        // The header is inflated against the list so it gets the list's layout params, but it is
        // not attached to it; the header adapter hosts it instead.
        final View headerView = LayoutInflater.from(this).inflate(R.layout.au, medalList, false);
        this.countText = headerView.findViewById(R.id.bc);

        // 替换列表顶部的头部
        FragmentHolder headerHost = this.medalAdapter;
        // An existing header adapter is removed first, so the new SingleViewAdapter at index 0
        // does not stack above an old one.
        if (headerHost.headerAdapter != null) {
            headerHost.removeAdapters(0, 1);
        }
        headerHost.insertAdapter(0, headerHost.headerAdapter = headerHost.new SingleViewAdapter(1, headerView));
        // intent extras
        Intent intent = getIntent();
        // A passed-in response skips the network request entirely.
        if (intent.hasExtra("paramAchievements")) {
            MedalListResponse response =
                    (MedalListResponse) intent.getSerializableExtra("paramAchievements");
            showMedals(response);
        } else {
            loadData();
        }
    }

    /**
     * Every medal in the response is added to the list, but the header counts only the earned
     * ones. For example, 5 medals with 2 earned give 5 rows and a count of 2. A null response, or
     * null or empty data, hides both the loading view and the list and shows the empty view.
     */
    public void showMedals(MedalListResponse response) {
        // Old rows are cleared before new ones are added, so a retry does not append the same
        // medals twice.
        if (this.medalAdapter.cardAdapter != null) {
            this.medalAdapter.cardAdapter.clear();
        }

        List<MedalListResponse.Medal> medalList = new ArrayList<>();
        if (response != null && response.data != null) {
            for (MedalListResponse.Medal medal : response.data) {
                if (medal.isGotten) {
                    medalList.add(medal);
                }
            }
        }
        if (response != null && CollectionUtils2.isNotEmpty(response.data)) {
            FragmentHolder userWorksAdapter = this.medalAdapter;
            if (userWorksAdapter.cardAdapter != null) {
                userWorksAdapter.cardAdapter.addItems(response.data);
            }
            // The template gets the number of earned medals, not the size of response.data.
            this.countText.setText(String.format(getString(R.string.a6l), medalList.size())); //User's Medal Count Display
            this.loadingView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.GONE);
            this.medalList.setVisibility(View.VISIBLE);
        } else {
            this.loadingView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
            this.medalList.setVisibility(View.GONE);
        }
    }

    public void loadData() {
        // The loading view is shown on its own until showMedals decides between the list and the
        // empty view.
        this.loadingView.setVisibility(View.VISIBLE);
        this.emptyView.setVisibility(View.GONE);
        this.medalList.setVisibility(View.GONE);
        // ActivityCallback is built with this activity, and handleData gets the activity back
        // through getPage() to show the response.
        ActivityCallback<AchievementMedalListActivity, MedalListResponse> callback
                = new ActivityCallback<AchievementMedalListActivity, MedalListResponse>(AchievementMedalListActivity.this) {
            @Override
            public void handleData(MedalListResponse response, int code, Map headers) {
                ((AchievementMedalListActivity) getPage()).showMedals(response);
            }
        };
        //无参数
        ApiRequests.getJson("/api/medals/userMedals", null, callback, MedalListResponse.class);
    }
}
