/*
 * Lazy log-message supplier that returns fixed text for banner close events.
 */
package admob

internal object BannerAdClosedLog : () -> Any {
  override fun invoke(): Any = "onAdClosed"
}
