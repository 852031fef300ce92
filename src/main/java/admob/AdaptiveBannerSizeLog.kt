/*
 * Builds a log line, only when invoked, that pairs a vendor maximum height with the resulting
 * adaptive banner size.
 */
package admob

import com.google.android.gms.ads.AdSize

internal class AdaptiveBannerSizeLog(private val vendorMaxHeight: Int, private val adSize: AdSize) : () -> Any {
  override fun invoke(): Any {
    return "getAdaptiveBannerAdSize($vendorMaxHeight) -> $adSize"
  }
}
