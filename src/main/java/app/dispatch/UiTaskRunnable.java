package app.dispatch;

import android.view.View;

import androidx.work.impl.background.systemalarm.DelayMetCommandHandler;

import app.callback4.ResultCallback;
import app.home.HomeActivity;
import app.splitinstall.SplitUtils;
import app.util2.ScreenUtils;
import ads3.AdPosition;
import ads3.AdRequest2;
import ads3.AdService;
import ui.widget.PopupAdViewHelper;

import com.facebook.internal.FetchedAppSettingsManager;
import com.vungle.ads.NativeAd;
import com.vungle.ads.NativeAd$adPlayCallback$1;
import com.vungle.ads.internal.presenter.MRAIDPresenter;

import mobi.renvitec.module.beldavik.contribution.BeldaVikEditActivity;

/** Runs one of several small UI tasks on {@code target}, chosen by {@code kind}. */
public final class UiTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public UiTaskRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                androidx.appcompat.graphics.drawable.a_2.h(this.target);
                SplitUtils.checkParameterNotNull(null, "this$0");
                throw null;
            case 1:
                DelayMetCommandHandler.b((DelayMetCommandHandler) this.target);
                return;
            case 2:
                FetchedAppSettingsManager.b((FetchedAppSettingsManager.FetchedAppSettingsCallback) this.target);
                return;
            case 3:
                NativeAd$adPlayCallback$1.c((NativeAd) this.target);
                return;
            case 4:
                MRAIDPresenter.d((MRAIDPresenter) this.target);
                return;
            case 5:
                ((ResultCallback) this.target).onResult(Boolean.TRUE);
                return;
            case 6:
                BeldaVikEditActivity activity = (BeldaVikEditActivity) this.target;
                int heightWithPadding = activity.keyboardHelper.panel.getHeight();
                // This uses the same end offset as the slide-out animation, panel height plus 24
                // dp, but sets it at once with no animation.
                activity.keyboardHelper.panel.setTranslationY(ScreenUtils.dpToPxWithContext(activity, 24.0f) + heightWithPadding);
                return;
            case 7:
                AdPosition adPosition = (AdPosition) this.target;
                boolean splashShown = HomeActivity.splashShown;
                SplitUtils.checkParameterNotNull(adPosition, "$splashPosition");
                AdService adService = AdService.Companion.getInstance();
                AdRequest2 request = new AdRequest2();
                // The request is tagged with the "background" scene. The ad position comes from
                // the target.
                request.scene = "background";
                adService.requestAd(adPosition, request);
                return;
            default:
                PopupAdViewHelper popupAdViewHelper = (PopupAdViewHelper) this.target;
                // Nudge the list so the revealed views get laid out.
                popupAdViewHelper.binding.listView.scrollBy(0, -1);
                // Each of the three views may be null and is then skipped.
                if (popupAdViewHelper.firstImage != null) {
                    popupAdViewHelper.firstImage.setVisibility(View.VISIBLE);
                }
                if (popupAdViewHelper.secondImage != null) {
                    popupAdViewHelper.secondImage.setVisibility(View.VISIBLE);
                }
                if (popupAdViewHelper.titleText != null) {
                    popupAdViewHelper.titleText.setVisibility(View.VISIBLE);
                }
                // This undoes the earlier one-pixel scroll, so the list ends where it started.
                popupAdViewHelper.binding.listView.scrollBy(0, 1);
        }
    }
}
