package ads3

/**
 * Logs every event at verbose level. Subclasses override only the callbacks they need, and
 * messages are built lazily inside the lambdas.
 */
open class AdEventLogger : AdEventListener {

    override fun onAdShow() {
        logVerbose { "onAdShow" }
    }

    override fun onAdClicked() {
        logVerbose { "onAdClick" }
    }

    override fun onRewarded() {
        logVerbose { "onRewarded" }
    }

    override fun onAdClose(reason: String?) {
        logVerbose { "onAdClose($reason)" }
    }

    override fun onAdError(error: ToonAdError) {
        logVerbose { "onAdError($error)" }
    }
}
