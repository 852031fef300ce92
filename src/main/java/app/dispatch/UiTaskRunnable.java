package app.dispatch;

import app.callback4.ResultCallback;
import app.home.HomeActivity;
import app.splitinstall.SplitUtils;
import app.util2.ScreenUtils;
import ads3.AdPosition;
import ads3.AdRequest2;
import ads3.AdService;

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
            // Case 0 (a shrinker stub, a_2.h, that exists nowhere) and cases 1 to 4 (WorkManager, Facebook and Vungle internals, reaching members they keep private) have no app caller: dropped.
            case 5:
                ((ResultCallback) this.target).onResult(Boolean.TRUE);
                return;
            case 6:
                BeldaVikEditActivity activity = (BeldaVikEditActivity) this.target;
                int heightWithPadding = activity.requirementsChecker.panelView.getHeight();
                // This uses the same end offset as the slide-out animation, panel height plus 24
                // dp, but sets it at once with no animation.
                activity.requirementsChecker.panelView.setTranslationY(ScreenUtils.dpToPxWithContext(activity, 24.0f) + heightWithPadding);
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
                // The default case (PopupAdViewHelper, which the tree lacks) has no app caller: dropped.
        }
    }
}
