/*
 * Loads and shows an AdMob app-open ad in portrait orientation as a full-screen ad, passing load
 * failure and success to the FullScreenAdSupplier handlers. Showing casts the stored ad back to
 * AppOpenAd and sets the full-screen content callback before show, so events from this display are
 * captured. It then reports true.
 */
package admob

import pelvavex.AdBean
import android.app.Activity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

class AppOpenAdLoader @JvmOverloads constructor(bean: AdBean) : FullScreenAdSupplier<Any>(bean) {
    /**
     * Splash loader: it is shown on the play activity as soon as it is started.
     */
    override val requiresActivity = true

    override fun showWithActivity(ad: Any, activity: Activity) = (ad as AppOpenAd).run {
        fullScreenContentCallback = InterstitialCallback(this@AppOpenAdLoader)
        show(activity)
        true
    }

    override fun loadAd(request: AdRequest) = AppOpenAd.load(getContext3(), adRequest.vendor.adUnitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, object : AppOpenAd.AppOpenAdLoadCallback() {
        override fun onAdFailedToLoad(error: LoadAdError) = handleLoadError(error)
        override fun onAdLoaded(ad: AppOpenAd) = handleLoadSuccess(ad, ad.responseInfo)
    })
}
