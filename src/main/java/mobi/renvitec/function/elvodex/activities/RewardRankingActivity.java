/*
 * Shows the fan tip ranking for one content item. onCreate reads contentId and two optional
 * ranking overrides from the launch URI, builds a RankingPagerAdapter behind the tabbed ViewPager,
 * and starts two requests to the same /api/tips/fansTipsRanking endpoint. The total request also
 * fills the header banner (cover, title, weekly rank, score), then hands its response to
 * TotalRankingUpdater. The weekly request hands its response to WeeklyRankingUpdater. Both
 * updaters are posted through the page's content view. Clicks open the rules page, a
 * TipPopupWindow whose successful tip reloads both rankings, a URL stored in a view's tag, or a
 * resource-routed page.
 */
package mobi.renvitec.function.elvodex.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import belnotra.BasePageActivity;

import app.callback4.ActivityCallback;
import app.nav.PageInfoHolder;
import app.nav.Router;
import app.nav.UrlHandlerRouter;
import app.quality.ViewInflater;
import app.ranking.model.RankingResponse;
import app.ranking5.RankingPagerAdapter;
import app.util2.ApiRequests;
import app.util2.StringUtils2;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.widget.tablayout.RenvitecTabLayout;

public class RewardRankingActivity extends BasePageActivity implements View.OnClickListener {
    public View bannerView;
    public SimpleDraweeView coverImage;
    /**
     * Parsed from the launch URI's contentId query parameter and left at 0 when it is absent; sent
     * as content_id in both ranking requests and passed to the pager adapter and the tip popup.
     */
    public int contentId;
    public View contentView;
    public View emptyView;
    public RenvitecTabLayout tabLayout;
    public View loadingView;
    public TextView myScoreText;
    public TextView nameText;
    public View noRankView;
    public RankingPagerAdapter pagerAdapter;
    public TextView rankInfoText;
    public TextView rankText;
    public TextView scoreText;
    public TextView titleText;
    public View tipButton;
    public TextView ruleButton;
    public TextView backButton2;
    public ViewPager viewPager;//滑动的页面
    /**
     * Optional values for with_fans_ranking, read from rankingParam1 (total) and rankingParam2
     * (weekly); null falls back to "total" and "weekly".
     */
    public String totalRankingParam;
    public String weeklyRankingParam;

    @Override
    public PageInfoHolder.PageInfo getPageInfo() {
        PageInfoHolder.PageInfo pageInfo = super.getPageInfo();
        pageInfo.name = "粉丝应援榜页";
        return pageInfo;
    }

    /**
     * Differs from loadTotalRanking only in the with_fans_ranking value; its result reaches only
     * the second pager tab, never the banner.
     */
    public void loadWeeklyRanking() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("content_id", String.valueOf(this.contentId));
        String str = this.weeklyRankingParam;
        if (str == null) {
            str = "weekly";
        }
        hashMap.put("with_fans_ranking", str);
        ApiRequests.getJson("/api/tips/fansTipsRanking", (Map<String, String>) hashMap, new ActivityCallback(this) {
            @Override
            public void handleData(Object obj, int code, Map map) {
                RankingResponse rankingResponse = (RankingResponse) obj;
               //周排行
                if (rankingResponse != null && StringUtils2.isEmpty(rankingResponse.rankingHint)) {
                    rankingResponse.rankingHint = rankingResponse.weeklyDate;
                }
                // The adapter is updated in a task queued on the content view rather than directly
                // inside the network callback.
                BasePageActivity.getContentView(getPage()).post(new WeeklyRankingUpdater(this, rankingResponse));
            }
        }, RankingResponse.class);
    }

    /**
     * Also drives the banner. The empty view is hidden first so a retry starts clean, and it is
     * shown again only when the response is not a success.
     */
    public void loadTotalRanking() {
        this.emptyView.setVisibility(8);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("content_id", String.valueOf(this.contentId));
        String str = this.totalRankingParam;
        if (str == null) {
            str = "total";
        }
        hashMap.put("with_fans_ranking", str);
        ApiRequests.getJson("/api/tips/fansTipsRanking", (Map<String, String>) hashMap, new ActivityCallback(this) {
            @Override
            public void handleData(Object obj, int code, Map map) {
                RankingResponse rankingResponse = (RankingResponse) obj;
                ((RewardRankingActivity) getPage()).loadingView.setVisibility(8);
                if (ApiRequests.isSuccessResponse(rankingResponse)) {
                    RankingResponse rankingResponse2 = rankingResponse;
                    RewardRankingActivity activity = (RewardRankingActivity) getPage();
                    Objects.requireNonNull(activity);
                    if (rankingResponse2 != null) {
                        activity.bannerView.setVisibility(0);
                        //插画
                        activity.coverImage.setImageURI(rankingResponse2.imageUrl);
                        //作品标题
                        activity.nameText.setText(rankingResponse2.title);
                        // A weeklyRanking of 0 means no weekly place, so noRankView replaces
                        // rankText; any other value shows rankText and hides noRankView.
                        if (rankingResponse2.weeklyRanking != 0) {
                            ViewInflater.l(new StringBuilder(), rankingResponse2.weeklyRanking, "", activity.rankText);
                            activity.rankText.setVisibility(0);
                            activity.noRankView.setVisibility(8);
                        } else {
                            ViewInflater.l(new StringBuilder(), rankingResponse2.weeklyRanking, "", activity.rankText);
                            activity.noRankView.setVisibility(0);
                            activity.rankText.setVisibility(8);
                        }
                        // A server-supplied weeklyScoreInfo wins. Otherwise the label is string
                        // bpp, a colon and the raw score with no space, so weeklyScore 120 gives
                        // "<bpp>:120".
                        if (StringUtils2.isEmpty(rankingResponse2.weeklyScoreInfo)) {
                            activity.scoreText.setText(activity.getResources().getString(R.string.bpp) + ":" + rankingResponse2.weeklyScore);
                        } else {
                            activity.scoreText.setText(rankingResponse2.weeklyScoreInfo);
                        }

                        activity.rankInfoText.setText(rankingResponse2.rankInfo);
                        activity.myScoreText.setText("" + rankingResponse2.myScore);
                    }
                    ((RewardRankingActivity) getPage()).contentView.setVisibility(0);
                    // Default hint for the total tab: string bpq, colon, space, totalScore, so
                    // totalScore 250 becomes "<bpq>: 250". A non-empty hint from the server is
                    // kept.
                    if (StringUtils2.isEmpty(rankingResponse.rankingHint)) {
                        rankingResponse.rankingHint = ((RewardRankingActivity) getPage()).getResources().getString(R.string.bpq) + ": " + rankingResponse.totalScore;
                    }
                    // Each updater writes its own adapter slot, so the total and weekly loads may
                    // finish in either order.
                    BasePageActivity.getContentView(getPage()).post(new TotalRankingUpdater(this, rankingResponse));
                } else {
                    ((RewardRankingActivity) getPage()).emptyView.setVisibility(0);
                }
            }
        }, RankingResponse.class);
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        // Resource string IDs used as route targets: bk6 for the rule link, bjg for the banner
        // page.
        final int EEMTION_BANNER = R.string.bjg;
        final int EEMTION_RULE = R.string.bk6;
        if (id == R.id.bfq) {
            Bundle bundle = new Bundle();
            bundle.putString("contentId", String.valueOf(this.contentId));
            UrlHandlerRouter.getInstance().openUrlWithCallback(this, Router.buildUrlFromResource(EEMTION_RULE, bundle), null);
        } else if (id == R.id.btn) {
            //粉丝应援
            TipPopupWindow popup = new TipPopupWindow(this, this.contentId);
            // The listener is read only when a tip response arrives, so assigning it after showing
            // the popup is early enough.
            popup.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
            popup.listener = new TipPopupWindow.OnTipSentListener() {
                @Override
                public void onTipSent() {
                    // A successful tip reloads both tabs so new scores appear; the banner
                    // refreshes through the total load.
                    loadWeeklyRanking();
                    loadTotalRanking();
                }
            };


        } else if (id == R.id.ci) {
            // Views with id ci carry their target URL as a String tag. An empty tag does nothing;
            // otherwise the URL is opened and reward_banner_click is reported with content_id and
            // url.
            String str = (String) view.getTag();
            if (!StringUtils2.isEmpty(str)) {
                UrlHandlerRouter.getInstance().openUrlWithCallback(view.getContext(), str, null);
                Bundle bundle2 = new Bundle();
                bundle2.putString("content_id", "" + this.contentId);
                bundle2.putString("url", str);
                EventReporter.report(view.getContext(), "reward_banner_click", bundle2);
            }
        } else if (id == R.id.d6y) {
            Router.openPageByResource(this, EEMTION_BANNER);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.eb);
        this.viewPager = (ViewPager) findViewById(R.id.d3r);
        this.titleText = (TextView) findViewById(R.id.bfw);
        this.ruleButton = (TextView) findViewById(R.id.bfq);
        this.backButton2 = (TextView) findViewById(R.id.bf5);
        this.tipButton = findViewById(R.id.btn);
        this.tabLayout = findViewById(R.id.c99);
        this.coverImage = (SimpleDraweeView) findViewById(R.id.d6v);
        this.nameText = (TextView) findViewById(R.id.d75);
        this.rankText = (TextView) findViewById(R.id.bqr);
        this.scoreText = (TextView) findViewById(R.id.bts);
        this.rankInfoText = (TextView) findViewById(R.id.a7m);
        this.myScoreText = (TextView) findViewById(R.id.be8);
        this.bannerView = findViewById(R.id.d6y);
        this.noRankView = findViewById(R.id.bhc);
        this.loadingView = findViewById(R.id.bkk);
        this.contentView = findViewById(R.id.zg);
        this.emptyView = findViewById(R.id.bki);
        this.titleText.setText(getResources().getString(R.string.bpm));
        //返回
        this.backButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The launch intent must carry a data URI. contentId is parsed as a decimal integer.
        Uri data = getIntent().getData();
        String queryParameter = data.getQueryParameter("contentId");
        if (queryParameter != null) {
            this.contentId = Integer.parseInt(queryParameter);
        }
        this.totalRankingParam = data.getQueryParameter("rankingParam1");
        this.weeklyRankingParam = data.getQueryParameter("rankingParam2");
        // The adapter has to exist before any load starts, because both updaters write into
        // pagerAdapter when their responses arrive.
        RankingPagerAdapter adapter = new RankingPagerAdapter(getSupportFragmentManager(), this, this.contentId);
        this.pagerAdapter = adapter;
        this.viewPager.setAdapter(adapter);
        this.tabLayout.setupWithViewPager(this.viewPager);
        this.bannerView.setOnClickListener(this);
        this.tipButton.setOnClickListener(this);
        // Reuses string bc2, the same text RewardRankingRecordActivity shows as its title.
        this.ruleButton.setText(R.string.bc2);
        this.ruleButton.setOnClickListener(this);
        this.ruleButton.setVisibility(0);
        // Both requests start back to back; their callbacks can arrive in either order.
        loadTotalRanking();
        loadWeeklyRanking();

    }

}
