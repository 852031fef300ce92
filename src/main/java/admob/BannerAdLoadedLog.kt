/*
 * Lazy log-message supplier that reads the AdView's size when invoked, not when constructed.
 */
package admob

import com.google.android.gms.ads.AdView

internal class BannerAdLoadedLog(private val adBanner: AdView) : () -> Any {
  override fun invoke(): Any {
    return "onAdLoaded size: ${adBanner.adSize}"
  }
}
