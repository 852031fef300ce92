/*
 * One callback class serves several unrelated screens. The kind given at construction picks a
 * branch, and both the stored target and the delivered result are cast to the types that branch
 * expects. Kind 0 marks an ad service's splash load as handled, 1 plays a loaded SVGA animation, 2
 * shows a gift panel's ticket count, 3 opens a help page, and any other kind closes a share panel.
 */
package app.dialog5;

import app.callback4.ResultCallback;
import app.gift.GiftPanelResponse;
import app.gift.GiftViewHolder;
import app.gift.RewardViewModel;
import app.nav.UrlHandlerRouter;
import com.opensource.svgaplayer.SVGAVideoEntity;
import app.splitinstall.SplitUtils;
import app.util2.AppHelper;

import com.opensource.svgaplayer.SVGAImageView;
import com.toon.novel.ease.R;

import gift.GiftPlayDialog;

import java.util.HashMap;

import share.ui.SharePanelFragment;

public final class ResultDispatcher implements ResultCallback {
    public final int kind;
    public final Object target;

    /**
     * Kind and target must agree. A mismatched pair fails with a ClassCastException only when
     * onResult runs, not here.
     */
    public ResultDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // app.callback4.ResultCallback
    public final void onResult(Object result) {
        int kind = this.kind;
        Object owner = this.target;
        Object value = result;
        switch (kind) {
            case 0:
                ToonAdService toonAdService = (ToonAdService) owner;
                HashMap placements = (HashMap) value;
                SplitUtils.checkParameterNotNull(toonAdService, "this$0");
                // Kind 0 only flags the service's splash load as handled. The placement map is not read here.
                toonAdService.setSplashLoadHandled(true);
                return;
            case 1:
                SVGAImageView svgaImageView = (SVGAImageView) owner;
                SVGAVideoEntity videoItem = (SVGAVideoEntity) value;
                GiftPlayDialog.Companion giftPlayCompanion = GiftPlayDialog.Companion;
                SplitUtils.checkParameterNotNull(svgaImageView, "$svgaImageView");
                // A null video item leaves the view as it was and starts no animation.
                if (videoItem != null) {
                    svgaImageView.setVideoItem(videoItem);
                    svgaImageView.startAnimation();
                    return;
                }
                return;
            case 2:
                GiftViewHolder holder = (GiftViewHolder) owner;
                GiftPanelResponse.GiftPanelData giftPanelData = (GiftPanelResponse.GiftPanelData) value;
                // The count is shown as plain digits, so 5 becomes "5".
                holder.titleView.setText(String.valueOf(giftPanelData.recommendTicketCount));
                holder.comboHolder.bind(R.string.n_, null);
                return;
            case 3:
                RewardViewModel viewModel = (RewardViewModel) owner;
                GiftPanelResponse.GiftPanelData helpData = (GiftPanelResponse.GiftPanelData) value;
                // Reward (gift tab, no votes selected) mode opens rewardHelpUrl. The vote tab opens
                // ticketHelpUrl.
                UrlHandlerRouter.getInstance().openUrlWithCallback(AppHelper.getContext(), viewModel.hasNoVotes() ? helpData.rewardHelpUrl : helpData.ticketHelpUrl, null);
                return;
            // Every kind other than 0 to 3, negative ones included, lands here.
            default:
                SharePanelFragment fragment = (SharePanelFragment) owner;
                Boolean succeed = (Boolean) value;
                SharePanelFragment.Companion shareCompanion = SharePanelFragment.Companion;
                SplitUtils.checkParameterNotNull(fragment, "this$0");
                // The loading callback receives TRUE whatever the share result was, and then the
                // panel closes.
                ResultCallback<Boolean> resultCallback = fragment.loadingFlag;
                if (resultCallback != null) {
                    resultCallback.onResult(Boolean.TRUE);
                }
                // Allowing state loss lets the dismissal go through even after the fragment's
                // state has been saved, where a plain dismiss would throw.
                fragment.dismissAllowingStateLoss();
                return;
        }
    }
}
