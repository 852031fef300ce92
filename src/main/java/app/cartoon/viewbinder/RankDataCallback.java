/*
 * First step of a two-request chain that refreshes an episode's tip and vote counts. When the
 * reward-amount lookup reports an amount, it asks RewardApi for reward info on the episode's
 * content id. It attaches a RankUpdateCallback, which writes the totals back onto the episode and
 * rebinds the item view.
 */
package app.cartoon.viewbinder;

import android.view.View;

import app.callback4.ResultCallback;
import app.fiction.model.BaseEpisode;
import app.gift.RewardAmount;
import app.gift.RewardApi;
import app.splitinstall.SplitUtils;

public final class RankDataCallback implements ResultCallback<RewardAmount> {

    public final BaseEpisode model;
    public final OperationViewBinder owner;
    public final View itemView;

    @Override
    public final void onResult(RewardAmount obj) {
        BaseEpisode baseEpisode = this.model;
        OperationViewBinder operationViewBinder = this.owner;
        View view = this.itemView;
        RewardAmount rewardAmount = (RewardAmount) obj;
        SplitUtils.checkParameterNotNull(baseEpisode, "$model");
        SplitUtils.checkParameterNotNull(operationViewBinder, "this$0");
        SplitUtils.checkParameterNotNull(view, "$itemView");
        // A null result, or one whose hasAmount is false, ends the chain with no request and no
        // view change.
        if (rewardAmount != null && rewardAmount.hasAmount()) {
            RewardApi.getRewardInfo(baseEpisode.contentId).successListener = new RankUpdateCallback(baseEpisode, operationViewBinder, view);
        }
    }

    public RankDataCallback(BaseEpisode baseEpisode, OperationViewBinder operationViewBinder, View view) {
        this.model = baseEpisode;
        this.owner = operationViewBinder;
        this.itemView = view;
    }
}
