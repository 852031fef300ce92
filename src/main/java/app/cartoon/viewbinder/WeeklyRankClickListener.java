/*
 * Click handler that opens the binder's like dialog in weekly mode for one episode and reports a
 * button-click event with a fixed label.
 */
package app.cartoon.viewbinder;

import android.view.View;

import app.fiction.model.BaseEpisode;
import app.splitinstall.SplitUtils;

import mobi.renvitec.common.event.EventReporter;

public final class WeeklyRankClickListener implements View.OnClickListener {

    public final OperationViewBinder owner;
    public final BaseEpisode item;
    public final View itemView;

    public WeeklyRankClickListener(OperationViewBinder operationViewBinder, BaseEpisode baseEpisode, View view) {
        this.owner = operationViewBinder;
        this.item = baseEpisode;
        this.itemView = view;
    }

    @Override
    public final void onClick(View view) {
        OperationViewBinder operationViewBinder = this.owner;
        BaseEpisode baseEpisode = this.item;
        View view2 = this.itemView;
        SplitUtils.checkParameterNotNull(operationViewBinder, "this$0");
        SplitUtils.checkParameterNotNull(baseEpisode, "$item");
        SplitUtils.checkParameterNotNull(view2, "$itemView");
        // true selects the weekly variant; the gift-rank entry in ActionClickListener passes false
        // to the same call. The event is reported after the dialog is opened.
        operationViewBinder.openLikeDialog(true, baseEpisode, view2);
        EventReporter.reportButtonClick("周推荐排行榜", null);
    }
}
