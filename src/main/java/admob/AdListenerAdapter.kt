/*
 * Forwards a native ad's AdMob listener events to its NativeAdLoader: clicks and impressions go to
 * the loader's showCallback, and load failures go to handleLoadError.
 */
package admob

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

internal class AdListenerAdapter(private val owner: NativeAdLoader) : AdListener() {
  override fun onAdClicked() { owner.showCallback?.onAdClicked() }
  override fun onAdClosed() { NativeAdClosedLog }
  override fun onAdFailedToLoad(p0: LoadAdError) {
    owner.handleLoadError(p0)
  }

  override fun onAdImpression() {
    owner.showCallback?.onAdShow()
  }
}
