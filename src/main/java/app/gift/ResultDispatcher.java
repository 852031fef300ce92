/*
 * Routes a callback result by type to one of three targets. Type 0 fills the gift dialog's reward
 * label and count from panel data. Type 1 dismisses a share panel fragment. Any other type treats
 * the result as a clicked view id and, for one id, reports the short video activity's episode as a
 * work. The target must be the class its type expects, or the cast throws.
 */
package app.gift;

import android.widget.TextView;

import com.toon.novel.ease.R;

import mobi.renvitec.module.basereader.databinding.LayoutContentInfoInGiftDialogV2Binding;
import mobi.renvitec.youtube.ShortVideoDetailActivity;

import app.callback4.ResultCallback;
import app.diagnostics2.ContentReporter;
import share.ui.ImageSharePanelFragment;

public final class ResultDispatcher implements ResultCallback {
    public final int type;
    public final Object target;

    public ResultDispatcher(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onResult(Object obj) {
        switch (this.type) {
            case 0: {
                GiftInfoHolder holder = (GiftInfoHolder) this.target;
                GiftPanelResponse.GiftPanelData data = (GiftPanelResponse.GiftPanelData) obj;
                LayoutContentInfoInGiftDialogV2Binding binding = holder.getBinding();
                binding.tvRewardLabel.setText(data.rewardCountLabel);
                TextView rewardView = binding.tvRewardCount;
                int rewardTotal = data.rewardTotal;
                // A total of 0 or less shows a dash; for example, 0 gives "-" and 12 gives "12".
                rewardView.setText(rewardTotal <= 0 ? "-" : String.valueOf(rewardTotal));
                return;
            }
            case 1: {
                ImageSharePanelFragment fragment = (ImageSharePanelFragment) this.target;
                // Allowing state loss lets the fragment be dismissed even after its state has been
                // saved.
                fragment.dismissAllowingStateLoss();
                return;
            }
            default: {
                ShortVideoDetailActivity activity = (ShortVideoDetailActivity) this.target;
                // Unboxing throws if the result is null.
                int id = (Integer) obj;
                if (id == R.id.baz) {
                    ContentReporter.reportEpisode(activity, activity.xOffset, 0, ContentReporter.ReportType.ContentReportTypesWork);
                }
                return;
            }
        }
    }
}
