/*
 * Routes one of two clicks by type. Type 0 reports an audio-player banner click, opens the
 * banner's URL and sends its click tracking actions. Any other type toggles a label chip in the
 * sensitive-tip activity's list of selected labels. The three Object fields are cast differently
 * in each case: target is a Bundle for type 0 but the toggled View in the label case.
 */
package app.click2;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import renvitec.mobi.contribution.acitvity.ContributionSensitiveTipActivity;
import api.writing.LabelCount;
import kotlin.NoWhenBranchMatchedException;
import app.model.entry.BannerResult;
import app.splitinstall.SplitUtils;
import app.tracking.AdTracker;
import app.util2.ResultState;
import mobi.renvitec.common.event.EventReporter;
import app.nav.UrlHandlerRouter;

public final class BannerClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object host;
    public final Object item;

    public BannerClickListener(Object target, Object host, Object item, int type) {
        this.type = type;
        this.target = target;
        this.host = host;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                onBannerClick((Bundle)target, (RecyclerView.ViewHolder)host, (BannerResult.BannerItem)item, view);
                break;
            default:
                onLabelClick((ContributionSensitiveTipActivity)host, (LabelCount)item, (View)target, view);
                break;
        }
    }

    /**
     * The steps run in this order: event report, navigation, then ad tracking. The context comes
     * from the holder's itemView.
     */
    private static final void onBannerClick(Bundle bundle, RecyclerView.ViewHolder bannerHolder, BannerResult.BannerItem bannerItem, View view) {
        SplitUtils.checkParameterNotNull(bundle, "$bundle");
        SplitUtils.checkParameterNotNull(bannerHolder, "this$0");
        SplitUtils.checkParameterNotNull(bannerItem, "$item");
        EventReporter.reportBundle("audio_player_banner_click", bundle);
        UrlHandlerRouter.getInstance().openUrlWithCallback(bannerHolder.itemView.getContext(), bannerItem.clickUrl, null);
        AdTracker.reportActionUrls(bannerItem.trackActions, AdTracker.TrackEvent.CLICK);
    }

    /**
     * Flips the view's selected state and mirrors it in selectedLabels: selecting adds the label
     * and deselecting removes it. The clicked view itself is not used.
     */
    private static final void onLabelClick(ContributionSensitiveTipActivity contributionSensitiveTipActivity, LabelCount labelCount, View view, View view2) {
        SplitUtils.checkParameterNotNull(contributionSensitiveTipActivity, "this$0");
        view.setSelected(!view.isSelected());
        ResultState<?> emptyState;
        // This check reads the state that was just flipped, so a view that was unselected before
        // the click takes this branch.
        if (view.isSelected()) {
            List<String> selectedLabels = contributionSensitiveTipActivity.selectedLabels;
            String label = labelCount.label;
            SplitUtils.requireNonNullNamed(label, "item.name");
            Boolean added = selectedLabels.add(label);
            // Wraps the add result only to choose the branch below; the DataState branch takes no
            // further action.
            emptyState = new ResultState.DataState<>(added);
        } else {
            emptyState = ResultState.EmptyState.INSTANCE;
        }
        if (emptyState instanceof ResultState.EmptyState) {
            // Removes one occurrence of the label from the list.
            contributionSensitiveTipActivity.selectedLabels.remove(labelCount.label);
        } else {
            if (!(emptyState instanceof ResultState.DataState)) {
                throw new NoWhenBranchMatchedException();
            }
            ResultState.DataState<?> dataState2 = (ResultState.DataState<?>)emptyState;
        }
    }
}
