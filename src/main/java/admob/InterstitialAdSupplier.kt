/*
 * Loads AdMob interstitials and shows them on a given Activity. loadAd hands off to loadAd2, which
 * calls InterstitialAd.load with the vendor's ad unit and routes the result to handleLoadSuccess
 * or handleLoadError. Showing passes through FullScreenAdSupplier's activity lookup and then into
 * doShow2.
 */
package admob

import android.app.Activity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import pelvavex.AdBean

private fun InterstitialAdSupplier.loadAd2(request: AdRequest) {
  val loadCallback = object : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(p0: LoadAdError) {
      this@loadAd2.handleLoadError(p0)
    }

    override fun onAdLoaded(p0: InterstitialAd) {
      this@loadAd2.handleLoadSuccess(p0, p0.responseInfo)
    }
  }
  InterstitialAd.load(getContext3(), adRequest.vendor.adUnitId, request, loadCallback)
}

private fun InterstitialAdSupplier.doShow2(ad2: InterstitialAd, activity: Activity): Boolean {
  // The content callback is set before show, so impression, click, dismiss and show-failure events
  // reach showCallback. doShow2 reports true as soon as show is called.
  ad2.fullScreenContentCallback = InterstitialCallback(this)
  ad2.show(activity)
  return true
}

open class InterstitialAdSupplier(adBean: AdBean) : FullScreenAdSupplier<Any>(adBean) {
  /**
   * Casts the loaded object to InterstitialAd; any other type throws ClassCastException.
   */
  override fun showWithActivity(o: Any, activity: Activity) = doShow2(o as InterstitialAd, activity)

  override fun loadAd(request: AdRequest) = loadAd2(request)
}
