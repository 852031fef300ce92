/*
 * Lazy message that embeds the provider's string form in fixed text.
 */
package ad.debug

class BannerInitMessage(private val provider: ReaderBannerProvider) : () -> String {
  override fun invoke(): String {
    return "just make $provider.init{} called"
  }
}
