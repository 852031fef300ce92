/*
 * Lazy log-message supplier that returns fixed text for native ad close events.
 */
package admob

internal object NativeAdClosedLog : () -> Any {
  override fun invoke(): Any = "onAdClosed"
}
