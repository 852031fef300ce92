/*
 * Hands an already built View to the mediation SDK as a banner. getView returns the same view
 * given to the constructor, on every call.
 */
package admob.mediation;

import android.view.View;

import com.google.android.gms.ads.mediation.MediationBannerAd;

import app.splitinstall.SplitUtils;

public final class BannerAdAdapter implements MediationBannerAd {
    public final View view;

    public BannerAdAdapter(View view) {
        this.view = view;
    }

    @Override
    public View getView() {
        View view = this.view;
        SplitUtils.checkParameterIsNotNull(view, "$view");
        return view;
    }
}
