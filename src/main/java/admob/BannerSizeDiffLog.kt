/*
 * Lazy log-message supplier that reads the banner's currentSize when invoked, not when
 * constructed.
 */
package admob

internal class BannerSizeDiffLog(private val ad: AdmobBannerAd) : () -> Any {
  override fun invoke(): Any {
    return "diff ad size with vendor: ${ad.currentSize}"
  }
}
