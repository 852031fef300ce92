/*
 * Runnable posted by RewardRankingActivity.loadWeeklyRanking that hands a weekly-ranking response
 * to the pager. It stores the response as the adapter's secondRanking, passes it to the second
 * tab's fragment, then calls notifyDataSetChanged. The holder's page must still be a
 * RewardRankingActivity when this runs.
 */
package mobi.renvitec.function.elvodex.activities;

import app.callback4.ActivityCallback;
import app.ranking.model.RankingResponse;
import app.ranking5.RankingPagerAdapter;

public class WeeklyRankingUpdater implements Runnable {
    public final ActivityCallback holder;
    public final RankingResponse ranking;

    public WeeklyRankingUpdater(ActivityCallback activityCallback, RankingResponse rankingResponse) {
        this.holder = activityCallback;
        this.ranking = rankingResponse;
    }

    @Override
    public void run() {
        RankingPagerAdapter pagerAdapter = ((RewardRankingActivity) this.holder.getPage()).pagerAdapter;
        RankingResponse rankingResponse = this.ranking;
        pagerAdapter.secondRanking = rankingResponse;
        pagerAdapter.getSecondTabFragment().updateData(rankingResponse);
        ((RewardRankingActivity) this.holder.getPage()).pagerAdapter.notifyDataSetChanged();
    }
}
