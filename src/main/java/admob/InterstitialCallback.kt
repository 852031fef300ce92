/*
 * Maps the full-screen content events of a shown ad to the owner's showCallback. Each call is
 * skipped when showCallback is null.
 */
package admob

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

internal class InterstitialCallback(private val owner: FullScreenAdSupplier<Any>) : FullScreenContentCallback() {
  /**
   * Called when fullscreen content failed to show.
   */
  override fun onAdFailedToShowFullScreenContent(adError: AdError) {
    // A show failure is reported first as an error built by buildLoadError and then as a close
    // carrying the same message.
    val msg = "onAdFailedToShowFullScreenContent(${adError.message})"
    owner.showCallback?.onAdError(owner.buildLoadError(msg, adError))
    owner.showCallback?.onAdClose(msg)
  }

  override fun onAdImpression() {
    owner.showCallback?.onAdShow()
  }

  override fun onAdClicked() {
    owner.showCallback?.onAdClicked()
  }

  override fun onAdDismissedFullScreenContent() {
    owner.showCallback?.onAdClose("onAdDismissedFullScreenContent")
  }
}
