/*
 * Lazily builds a log message comparing the rule's current params with the new ones.
 */
package app.ads.interstitial

class SetParamsLogger(
    private val rule: InterstitialShownRule,
    private val value: InterstitialShownRule.Params
) : () -> String {
    override fun invoke() = "set params from ${rule.params} to $value"
}
