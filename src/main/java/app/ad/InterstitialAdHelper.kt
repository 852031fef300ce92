package app.ad

/**
 * Log message describing the interstitial config that InterstitialAdManager has just received.
 */
class InterstitialAdHelper(private val manager: InterstitialAdManager) : () -> String {
    override fun invoke(): String {
        val loader = manager.loader
        return "interstitial config: level(${manager.config?.level}), segments(${manager.config?.data?.size}), " +
            "first(${loader?.firstDurationSeconds} s, ${loader?.firstExitCount} exits)"
    }
}
