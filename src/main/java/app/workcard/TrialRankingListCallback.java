/*
 * When the first ranking page arrives with more than three entries, moves the top three into a
 * card adapter placed ahead of the list and removes them from the page data.
 */
package app.workcard;

import java.util.ArrayList;

import app.adapter.EndlessListAdapter;
import app.audio.adapter.TrialAudioCardAdapter;
import app.model2.LikeListResponse;

import mobi.renvitec.module.audiorecord.activities.AudioTrialRankingActivity;

public class TrialRankingListCallback implements EndlessListAdapter.PageLoadCallback {
    public final AudioTrialRankingActivity activity;
    public TrialRankingListCallback(AudioTrialRankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageLoaded(Object data, int pageIndex) {
        LikeListResponse response = (LikeListResponse) data;
        if (this.activity.endlessListView != null && pageIndex == 0 && response != null) {
            if (response.data != null && response.data.size() > 3) {
                // The sublist is copied because a subList view would break once the removals below
                // change its backing list.
                this.activity.trialDataHolder = new TrialAudioCardAdapter(new ArrayList(response.data.subList(0, 3)), this.activity.trialInfo.rankBgImageUrl);
                this.activity.trialDataHolder.rankingCallback = this.activity.eventListener;
                this.activity.dataHolder.insertAdapter(0, this.activity.trialDataHolder);
                response.data.remove(0);
                response.data.remove(0);
                response.data.remove(0);
                // For example, a page of 20 rows leaves 17 in the list and lowers the per-page
                // count by 3, while a page of exactly three rows is left unchanged.
                response.itemsCountPerPage = response.itemsCountPerPage - 3;
            }
        }
    }
}
