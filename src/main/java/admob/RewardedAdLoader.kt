/*
 * Loads and shows an AdMob rewarded ad full screen, passing load results to the
 * FullScreenAdSupplier handlers. Showing sets the full-screen callback before show and passes a
 * reward listener. The earned reward reaches showCallback only if one is set when the reward
 * fires, because it is read with a safe call.
 */
package admob

import pelvavex.AdBean
import android.app.Activity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class RewardedAdLoader @JvmOverloads constructor(bean: AdBean) : FullScreenAdSupplier<Any>(bean) {
    override fun showWithActivity(ad: Any, activity: Activity) = (ad as RewardedAd).run {
        fullScreenContentCallback = InterstitialCallback(this@RewardedAdLoader)
        // The earned reward is reported to the show callback.
        show(activity) { showCallback?.onRewarded() }
        true
    }

    override fun loadAd(request: AdRequest) = RewardedAd.load(getContext3(), adRequest.vendor.adUnitId, request, object : RewardedAdLoadCallback() {
        override fun onAdFailedToLoad(error: LoadAdError) = handleLoadError(error)
        override fun onAdLoaded(ad: RewardedAd) = handleLoadSuccess(ad, ad.responseInfo)
    })
}
