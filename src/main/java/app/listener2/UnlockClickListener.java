/*
 * Handles the unlock button click on a BorrowEpisodeFragment, choosing between an ad unlock and a
 * points unlock from the given UnlockInfo. When the loggedIn flag is true, the ad path runs:
 * guests whose ad quota is used up are sent to a page, an exhausted secondary item falls back to a
 * URL or a toast, and otherwise the fragment's view model is asked to show an ad. When the flag is
 * false, guests go to a page with tab position 1, while signed-in users unlock with points or get
 * a toast or URL, and the points click is then reported. The listener keeps no state of its own.
 */
package app.listener2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.core2.UserManager;
import app.nav.UrlBuilder;
import app.nav.UrlHandlerRouter;
import app.social2.UnlockConfigResponse;
import app.splitinstall.SplitUtils;
import app.ui.popup.ToastCompat;

import com.toon.novel.ease.R;

import mobi.renvitec.common.event.ContentEvents;
import mobi.renvitec.common.event.EventReporter;

public final class UnlockClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick. It is separate from UserManager.isLoggedIn, which each path
     * checks again.
     */
    public final boolean loggedIn;
    public final BorrowEpisodeFragment host;
    /**
     * May be null, in which case both the ad path and the signed-in points path do nothing.
     */
    public final UnlockConfigResponse.UnlockInfo item;

    public UnlockClickListener(boolean loggedIn, BorrowEpisodeFragment host, UnlockConfigResponse.UnlockInfo item) {
        this.loggedIn = loggedIn;
        this.host = host;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        final boolean condition = this.loggedIn;
        final BorrowEpisodeFragment hostInst = this.host;
        final UnlockConfigResponse.UnlockInfo unlockInfo = this.item;
        final int qvalue = BorrowEpisodeFragment.DEFAULT_VALUE;
        SplitUtils.checkParameterNotNull(hostInst, "this$0");
        if (condition) {
            if (unlockInfo != null) {
                UnlockConfigResponse.UnlockItem secondaryUnlock = unlockInfo.findSecondaryUnlockItem();
                if (secondaryUnlock != null) {
                    // guests without remaining ad unlocks are redirected
                    do {
                        if (UserManager.isLoggedIn()) {
                            break;
                        }
                        Integer maxAllowed = secondaryUnlock.limitAdCount;
                        // A guest whose secondary item has no limitAdCount gets no action: the
                        // click simply returns.
                        if (maxAllowed == null) {
                            return;
                        }
                        maxAllowed.intValue();
                        // Example: with limit 3 and 2 already used, the code breaks out and goes
                        // on to the ad. With limit 3 and 3 used, or with limit 0, it redirects.
                        if (secondaryUnlock.limitAdCount > 0 &&
                                secondaryUnlock.alreadyUnlockCount < secondaryUnlock.limitAdCount.intValue()) {
                            break;
                        }
                        Context context = hostInst.requireContext();
                        SplitUtils.requireNonNullNamed(context, "requireContext()");
                        Integer page_source = 301;
                        UrlBuilder builder = new UrlBuilder();
                        Bundle params = new Bundle();
                        params.putInt("page_source", page_source);
                        builder.setHostFromResource(R.string.bj2);
                        builder.params = params;

                        // Opens the page built from a host resource with page_source in its
                        // params, then stops.
                        UrlHandlerRouter.getInstance().openUrl(context, builder.build());
                        return;
                    } while (false);
                    boolean unlockComplete = false;
                    // A null total never counts as exhausted. Example: total 5 with 5 used gives 0
                    // <= 0, so exhausted; total 5 with 3 used goes on to the ad.
                    if (secondaryUnlock.totalUnlockCount != null) {
                        unlockComplete = secondaryUnlock.totalUnlockCount - secondaryUnlock.alreadyUnlockCount <= 0;
                    }
                    if (unlockComplete) {
                        // When exhausted: if the auto item can unlock, only a toast appears. If it
                        // cannot, a non-empty click URL shows a toast and opens that URL, and
                        // otherwise a different toast appears.
                        UnlockConfigResponse.UnlockItem adPrompt = unlockInfo.findAutoUnlockItem();
                        boolean promptAds = false;
                        if (adPrompt != null) {
                            promptAds = adPrompt.canUnLock;
                        }
                        if (!promptAds) {
                            adPrompt = unlockInfo.findAutoUnlockItem();
                            if (!TextUtils.isEmpty(adPrompt != null ? adPrompt.clickUrl : null)) {
                                ToastCompat.createShortRes(R.string.b02).show();
                                UrlHandlerRouter router = UrlHandlerRouter.getInstance();
                                FragmentActivity activity = hostInst.getActivity();
                                adPrompt = unlockInfo.findAutoUnlockItem();
                                router.openUrlWithCallback(activity, adPrompt != null ? adPrompt.clickUrl : null, null);
                                return;
                            }
                            ToastCompat.createShortRes(R.string.aro).show();
                            return;
                        }
                        ToastCompat.createShortRes(R.string.b00).show();
                        return;
                    }
                    // Logs the ad-unlock click with the content id, then asks the view model to
                    // show the ad.
                    ContentEvents.logUnlockByAdClick(hostInst.getActivity(), hostInst.getViewModel().getContentId());
                    hostInst.getViewModel().tryShowUnlockAd();
                }
            }
        } else if (!UserManager.isLoggedIn()) {
            UrlBuilder usrBuilder = new UrlBuilder();
            usrBuilder.setHostFromResource(R.string.bju);
            usrBuilder.setPathFromResource(R.string.bno);
            usrBuilder.putInt("defaultTabPosition", 1);
            usrBuilder.open(hostInst.requireContext());
        } else if (unlockInfo != null) {
            UnlockConfigResponse.UnlockItem autoItem = unlockInfo.findAutoUnlockItem();
            if (autoItem != null) {
                // If points can unlock, the view model does it. Otherwise the secondary item
                // decides: if exhausted and a click URL exists, a toast shows and the URL opens;
                // any other case shows a toast.
                if (autoItem.canUnLock) {
                    hostInst.getViewModel().unlockWithPoints();
                } else {
                    UnlockConfigResponse.UnlockItem adPrompt = unlockInfo.findSecondaryUnlockItem();
                    boolean unlockComplete = false;
                    // findSecondaryUnlockItem is looked up again for each field read, so the
                    // subtraction relies on it returning the same item each time.
                    if ((adPrompt != null ? adPrompt.totalUnlockCount : null) != null) {
                        unlockComplete = unlockInfo.findSecondaryUnlockItem().totalUnlockCount
                                - unlockInfo.findSecondaryUnlockItem().alreadyUnlockCount <= 0;
                    }
                    if (unlockComplete && !TextUtils.isEmpty(autoItem.clickUrl)) {
                        ToastCompat.createShortRes(R.string.b02).show();
                        UrlHandlerRouter.getInstance().openUrlWithCallback(hostInst.getActivity(),
                                autoItem.clickUrl, null);
                    } else {
                        ToastCompat.createShortRes(R.string.b01).show();
                    }
                }
                // The points click is reported whenever an auto item exists, whether or not an
                // unlock or redirect happened.
                FragmentActivity activity = hostInst.getActivity();
                int contentId = hostInst.getViewModel().getContentId();
                Bundle params = new Bundle();
                params.putInt("content_id", contentId);
                EventReporter.report(activity, "unlock_by_points_click", params);
            }
        }
    }

}
