/*
 * Handles a click on an ad view: it first runs the binder's optional onClick callback, then either
 * passes the ad's click URL and tracking URLs to AdClickHandler, or, when the view is null or a
 * ToonAdViewMarker, only requests the tracking URLs.
 */
package ads.api;

import ad.Ad2;

import pelvavex.AdBean;

import ad.monitor.AdClickHandler;

import app.ad.tracking.AdUrlRequester;

import ad.local.view.ToonAdViewMarker;

import android.view.View;

import kotlin.jvm.functions.Function0;

import java.util.List;

import app.splitinstall.SplitUtils;

public final class AdClickListener implements View.OnClickListener {
    public final Ad2 ad;
    public final AdBean loggingInfo;
    public final AdClickBinder binder;
    /**
     * When true, the tracking-only path sends nothing; it has no effect on the AdClickHandler
     * path.
     */
    public final boolean skipReport;

    public AdClickListener(AdClickBinder adClickBinder, boolean skipReport, Ad2 ad2, AdBean adBean) {
        this.binder = adClickBinder;
        this.skipReport = skipReport;
        this.ad = ad2;
        this.loggingInfo = adBean;
    }

    @Override
    public final void onClick(View view) {
        AdClickBinder adClickBinder = this.binder;
        boolean skip = this.skipReport;
        Ad2 ad2 = this.ad;
        AdBean adBean = this.loggingInfo;
        SplitUtils.checkParameterNotNull(adClickBinder, "this$0");
        SplitUtils.checkParameterNotNull(ad2, "$ad");
        Function0 adClickListener = adClickBinder.getOnClick();
        // The binder callback runs before any URL handling, whichever branch follows.
        if (adClickListener != null) {
            adClickListener.invoke();
        }
        if (view != null && !(view instanceof ToonAdViewMarker)) {
            new AdClickHandler(adBean).handleAdClick(adClickBinder.getTag(), ad2.getClickUrl(), null, ad2.getTrackClickUrls());
        } else if (!skip) {
            List<String> trackClickUrls = ad2.getTrackClickUrls();
            if (trackClickUrls != null) {
                AdUrlRequester instance = AdUrlRequester.INSTANCE;
                AdUrlRequester.requestAll(trackClickUrls);
            }
        }
    }
}
