package admob.mediation;

import android.content.Context;

import com.google.android.gms.ads.mediation.MediationInterstitialAd;

import pelvavex.BaseAd2;

import ads3.AdShowParams;

import app.splitinstall.SplitUtils;

/**
 * Exposes an BaseAd2 to the mediation SDK as an interstitial; showing is handed to the wrapper's
 * canShow.
 */
public final class InterstitialAdAdapter implements MediationInterstitialAd {
    public final BaseAd2 toonAd;

    public InterstitialAdAdapter(BaseAd2 adWrapper) {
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
