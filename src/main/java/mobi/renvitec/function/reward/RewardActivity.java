/*
 * Shows a work's tip ranking. onCreate reads contentId and rewardType from the launching URI and
 * wires a list whose header is a RewardListHeaderView. loadRanking then fetches the ranking for
 * that content. Entries are numbered from 1 and the header receives the whole result. The list
 * receives either everything after the first three or, with three or fewer tippers, the whole
 * list. The tip button opens a TipPopupWindow whose callback reloads the ranking.
 */
package mobi.renvitec.function.reward;

import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.nav.UrlHandlerRouter;
import app.nav.PageInfoHolder;
import app.nav.Router;

import app.util2.ApiRequests;
import app.util2.StringUtils2;

import app.callback4.ActivityCallback;
import app.tips.TipsListResponse;
import app.ranking4.RankingAdapter;
import app.core.AppUtils;

import belnotra.BasePageActivity;

import java.util.HashMap;
import java.util.Map;

import mobi.renvitec.common.event.EventReporter;

public class RewardActivity extends BasePageActivity implements View.OnClickListener {

    public static final int DEFAULT_VALUE = 0;

    public RewardListHeaderView headerView;

    public RankingAdapter adapter;
    public TextView tipButton;
    public View loadingView;
    public View emptyView;
    public View errorView;
    public ListView listView;

    public int contentId;
    public String rewardType;

    @Override
    public PageInfoHolder.PageInfo getPageInfo() {
        PageInfoHolder.PageInfo pageInfo = super.getPageInfo();
        pageInfo.name = "作品打赏排行榜";
        pageInfo.putParam("content_id", contentId);
        return pageInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ed);

        loadingView = findViewById(R.id.bkk);
        emptyView = findViewById(R.id.bkm);
        errorView = findViewById(R.id.bki);
        tipButton = findViewById(R.id.btn);
        listView = findViewById(R.id.b6e);

        Uri uri = getIntent().getData();
        // The current field values, 0 and null on a fresh activity, are passed as the defaults for
        // when the URI lacks these queries.
        contentId = AppUtils.getQueryInt(uri, "contentId", contentId);
        rewardType = AppUtils.getQueryString(uri, "rewardType", this.rewardType);
        if (StringUtils2.isNotEmpty(rewardType)) {
            // Only the "cv" reward type changes the title and tip button text; any other or empty
            // type keeps the layout's defaults.
            if (rewardType.equals("cv")) {
                titleView.setText(getResources().getString(R.string.ar5));
                tipButton.setText(getResources().getString(R.string.ar5));
            }
        }

        adapter = new RankingAdapter();
        headerView = new RewardListHeaderView(this, contentId);
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);

        tipButton.setOnClickListener(this);
        // The top-fans URL and the reported event both embed contentId, so a URI without contentId
        // opens the list for content 0.
        navBar.getSubTitleView().setOnClickListener((View v) -> {
            UrlHandlerRouter.getInstance().openUrl(v.getContext(), "renvitec://topFunsList?contentId=" + contentId);
            Bundle bundle = new Bundle();
            bundle.putString("content_id", "" + contentId);
            EventReporter.report(v.getContext(), "reward_record_button_click", bundle);
        });
        loadRanking();
    }

    public final void loadRanking() {
        // Resets every state view first, so a reload after an error or an empty result starts from
        // the loading state with the list visible.
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);

        HashMap<String, String> params = new HashMap<>();
        params.put("content_id", String.valueOf(contentId));
        ApiRequests.getJson("/api/tips/tipRanking", params, new ActivityCallback(this) {
            @Override
            public void handleData(Object result, int status, Map map) {
                TipsListResponse data = (TipsListResponse) result;
                ((RewardActivity) this.getPage()).loadingView.setVisibility(View.GONE);
                // A null response or a null list counts as a failure and shows the error view; an
                // empty list shows the empty view instead.
                boolean serviceFailed = data == null || data.data == null;
                if (serviceFailed) {
                    ((RewardActivity) this.getPage()).listView.setVisibility(View.GONE);
                    ((RewardActivity) this.getPage()).errorView.setVisibility(View.VISIBLE);
                } else {
                    if (data.data.size() == 0) {
                        ((RewardActivity) this.getPage()).listView.setVisibility(View.GONE);
                        ((RewardActivity) this.getPage()).emptyView.setVisibility(View.VISIBLE);
                    } else {
                        // Ranks are assigned from 1 in response order, so the server's ordering
                        // decides who is first.
                        int rewardIndex = 1;
                        for (TipsListResponse.TopTipper tips : data.data) {
                            tips.index = rewardIndex;
                            rewardIndex++;
                        }
                        final int CNT_TOP = 3;
                        // The list skips the first three only when there are at least four
                        // entries, which matches the header: it shows its top-three block only
                        // then. With 5 entries the list gets subList(3, 5), ranks 4 and 5. With 3
                        // entries the list shows ranks 1 to 3 and the header hides the block.
                        if (data.data.size() >= (CNT_TOP + 1)) {
                            RankingAdapter rankingAdapter = ((RewardActivity) this.getPage()).adapter;
                            rankingAdapter.items = data.data.subList(CNT_TOP, data.data.size());
                            rankingAdapter.notifyDataSetChanged();
                        } else {
                            RankingAdapter rankingAdapter = ((RewardActivity) this.getPage()).adapter;
                            rankingAdapter.items = data.data;
                            rankingAdapter.notifyDataSetChanged();
                        }
                        ((RewardActivity) this.getPage()).headerView.setTipsResultModel(data);
                    }
                }
            }
        }, TipsListResponse.class);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn) {
            TipPopupWindow window = new TipPopupWindow(this, contentId);
            // Shown at the bottom of the activity's content view; when the popup invokes its
            // callback, the ranking is reloaded for the same contentId.
            window.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
            window.callback = () -> loadRanking();
            EventReporter.report(getApplication(), "tip_button_click", new Bundle());
        } else if (id == R.id.ce5 || id == R.id.ce6 || id == R.id.ce7) {
            Router.openUserProfile(v.getContext(), ((Number) v.getTag()).intValue());
        } else if (id == R.id.ci) {
            String url = (String) v.getTag();
            if (!StringUtils2.isEmpty(url)) {
                UrlHandlerRouter.getInstance().openUrl(v.getContext(), url);
            }
        }
    }
}
