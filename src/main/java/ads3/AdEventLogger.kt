/*
 * Implements the ad callbacks by writing one verbose log line per event under a single tag, and is
 * open so subclasses can override single events. Each message is passed as a function and built
 * only when verbose logging is enabled for that tag.
 */
package ads3

import android.util.Log

open class AdEventLogger : AdEventListener {

    override fun onAdShow() {
        logVerbose(OnAdShowLog)
    }

    override fun onAdClicked() {
        logVerbose(OnAdClickedLog)
    }

    override fun onRewarded() {
        logVerbose(OnRewardedLog)
    }

    override fun onAdClose(reason: String?) {
        logVerbose(OnAdCloseLog(reason))
    }

    override fun onAdError(error: ToonAdError) {
        // The error is put into the text through its toString.
        logVerbose { "onAdError($error)" }
    }

    /**
     * Calls message only after Log.isLoggable passes, so with verbose logging off no string is
     * built.
     */
    private fun logVerbose(message: () -> String) {
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, message())
        }
    }

    /** The message logged for onAdShow. */
    object OnAdShowLog : () -> String {
        override fun invoke() = "onAdShow"
    }

    /** The message logged for onAdClicked. */
    object OnAdClickedLog : () -> String {
        override fun invoke() = "onAdClick"
    }

    /** The message logged for onRewarded. */
    object OnRewardedLog : () -> String {
        override fun invoke() = "onRewarded"
    }

    /** The message logged for onAdClose, with the close reason. */
    class OnAdCloseLog(private val reason: String?) : () -> String {
        override fun invoke() = "onAdClose($reason)"
    }

    companion object {
        private const val TAG = "AdEventLogger"
    }
}
