/*
 * Completes a points purchase from the download dialog once the user profile loads. A missing
 * points value shows ar_ and reports failure. Otherwise the dialog's points display is updated. If
 * points fall below the dialog's amount, it reports failure and shows a0e. If not, it requests the
 * download with NOOP_INSTANCE, sets pointsEnough to true, reports success and dismisses the
 * dialog.
 */
package app.download2;

import android.content.Context;

import com.toon.novel.ease.R;

import app.core2.UserManager;
import app.core2.UserResponse;
import app.splitinstall.SplitUtils;

import mobi.renvitec.home.bookshelf.EpisodeDownloadDialog;

public final class TicketBuyCallback implements UserManager.ProfileCallback {
    public final EpisodeDownloadDialog fragment;
    public final Context context;


    @Override
    public final void onProfileLoaded(UserResponse userResponse) {
        final EpisodeDownloadDialog fragment = this.fragment;
        final Context context = this.context;
        int fragmentFlags = EpisodeDownloadDialog.FLAGS;
        Integer num = null;
        // A null response and a response with null data both lead to the missing-points branch.
        UserResponse.UserData userData = userResponse != null ? userResponse.data : null;
        if (userData != null) {
            num = userData.points;
        }
        if (num == null) {
            fragment.showToast(context, R.string.ar_);
            fragment.reportPurchaseResult(false);
            return;
        }
        fragment.updatePoints(num);
        // Equal is enough: with an amount of 100, 80 points fail and 100 points proceed.
        if (num.intValue() < fragment.getAmount()) {
            fragment.reportPurchaseResult(false);
            fragment.showToast(context, R.string.a0e);
            return;
        }
        int contentId = fragment.getContentId();
        String str = fragment.episodeIds;
        // An unset episodeIds ends in an exception, so no download request goes out without ids.
        if (str == null) {
            SplitUtils.throwUninitialized("episodeIds");
            throw null;
        }
        EpisodeDownloadDialog.EpisodeDownloader.requestDownload(contentId, str, 1, EmailVerifyResultCallback.NOOP_INSTANCE);
        fragment.getViewModel().pointsEnough.setValue(Boolean.TRUE);
        fragment.reportPurchaseResult(true);
        // The allowing-state-loss variant still dismisses if the host state has already been saved
        // when the profile arrives.
        fragment.dismissAllowingStateLoss();
    }

    public TicketBuyCallback(EpisodeDownloadDialog fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }
}
