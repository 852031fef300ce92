package admob.mediation;

import android.content.Context;

import com.google.android.gms.ads.mediation.MediationAppOpenAd;

import pelvavex.BaseAd2;

import ads3.AdShowParams;

import app.splitinstall.SplitUtils;

/**
 * Exposes an BaseAd2 to the mediation SDK as an app-open ad; showing is handed to the wrapper's
 * canShow.
 */
public final class AppOpenAdAdapter implements MediationAppOpenAd {
    public final BaseAd2 toonAd;

    public AppOpenAdAdapter(BaseAd2 adWrapper) {
        toonAd = adWrapper;
    }

    @Override
    public void showAd(Context context) {
        BaseAd2 toonAd = this.toonAd;
        SplitUtils.checkParameterIsNotNull(toonAd, "$toonAd");
        SplitUtils.checkParameterIsNotNull(context, "it");
        // The context is passed only to the check above and is not otherwise used when showing.
        toonAd.canShow(new AdShowParams(null));
    }
}
