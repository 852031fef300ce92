/*
 * Runnable posted by RewardRankingActivity.loadTotalRanking that hands a total-ranking response to
 * the pager. It stores the response as the adapter's firstRanking, passes it to the first tab's
 * fragment, then calls notifyDataSetChanged. The holder's page must still be a
 * RewardRankingActivity when this runs.
 */
package mobi.renvitec.function.elvodex.activities;

import app.callback4.ActivityCallback;
import app.ranking.model.RankingResponse;
import app.ranking5.RankingPagerAdapter;

public class TotalRankingUpdater implements Runnable {
    public final ActivityCallback holder;
    public final RankingResponse ranking;

    public TotalRankingUpdater(ActivityCallback activityCallback, RankingResponse rankingResponse) {
        this.holder = activityCallback;
        this.ranking = rankingResponse;
    }

    @Override
    public void run() {
        RankingPagerAdapter pagerAdapter = ((RewardRankingActivity) this.holder.getPage()).pagerAdapter;
        RankingResponse rankingResponse = this.ranking;
        pagerAdapter.firstRanking = rankingResponse;
        pagerAdapter.getFirstTabFragment().updateData(rankingResponse);
        ((RewardRankingActivity) this.holder.getPage()).pagerAdapter.notifyDataSetChanged();
    }
}
