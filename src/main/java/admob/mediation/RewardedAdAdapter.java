package admob.mediation;

import android.content.Context;

import com.google.android.gms.ads.mediation.MediationRewardedAd;

import pelvavex.AdWrapper;

import ads3.AdShowParams;

import app.splitinstall.SplitUtils;

/**
 * Exposes an AdWrapper to the mediation SDK as a rewarded ad; showing is handed to the wrapper's
 * canShow.
 */
public final class RewardedAdAdapter implements MediationRewardedAd {
    public final AdWrapper toonAd;

    public RewardedAdAdapter(AdWrapper adWrapper) {
        toonAd = adWrapper;
    }

    @Override
    public void showAd(Context context) {
        AdWrapper toonAd = this.toonAd;
        SplitUtils.checkParameterIsNotNull(toonAd, "$toonAd");
        SplitUtils.checkParameterIsNotNull(context, "it");
        // The context is passed only to the check above and is not otherwise used when showing.
        toonAd.canShow(new AdShowParams(null, 1));
    }
}
