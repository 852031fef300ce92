/*
 * Success listener that copies the total tip and vote counts from a SupportResponse onto the
 * episode, then asks OperationViewBinder to rebind those counts on the item view. RankDataCallback
 * installs it once a reward amount is known.
 */
package app.cartoon.viewbinder;

import android.view.View;

import app.callbacks3.BaseResponse;
import app.fiction.model.BaseEpisode;
import app.gift.SupportResponse;
import app.net.request.RequestBuilder;
import app.splitinstall.SplitUtils;

public final class RankUpdateCallback implements RequestBuilder.ItemListener {

    public final BaseEpisode model;
    public final OperationViewBinder owner;
    public final View itemView;

    @Override
    public final void onSuccess(BaseResponse baseResponse) {
        BaseEpisode model = this.model;
        OperationViewBinder owner = this.owner;
        View itemView = this.itemView;
        SupportResponse supportResponse = (SupportResponse) baseResponse;
        SplitUtils.checkParameterNotNull(model, "$model");
        SplitUtils.checkParameterNotNull(owner, "this$0");
        SplitUtils.checkParameterNotNull(itemView, "$itemView");
        SplitUtils.checkParameterNotNull(supportResponse, "result");
        SupportResponse.SupportData supportData = supportResponse.data;
        // With no data, the episode keeps its old totals and the view is not rebound. The
        // BaseEpisode object itself is changed, so any other holder of it sees the new totals.
        if (supportData != null) {
            model.totalTip = supportData.totalTip;
            model.totalVote = supportData.totalVote;
            owner.bindTipAndVoteCounts(model, itemView);
        }
    }

    public RankUpdateCallback(BaseEpisode baseEpisode, OperationViewBinder operationViewBinder, View view) {
        this.model = baseEpisode;
        this.owner = operationViewBinder;
        this.itemView = view;
    }
}
