/*
 * Supplies a fixed log message for when the valuable ad is missing.
 */
package app.ads.interstitial

object ValuableAdNotLoadedLogger : () -> String {
    override fun invoke() = "valuableAd is not loaded"
}
