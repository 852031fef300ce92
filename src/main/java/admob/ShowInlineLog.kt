/*
 * Lazy log-message supplier that reads the banner's currentSize when invoked.
 */
package admob

internal class ShowInlineLog(private val ad: AdmobBannerAd) : () -> Any {
  override fun invoke(): Any {
    return "show inline: ${ad.currentSize}"
  }
}
