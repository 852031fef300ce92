/*
 * A lambda that yields the log text "tryShowInterstitialAd -> true" or "-> false".
 */
package ad.positions

class InterstitialAdLogLambda(private val success: Boolean) : () -> Any {
    override fun invoke(): Any {
        return "tryShowInterstitialAd -> $success"
    }

}
