/*
 * Wraps an optional listener and tracker, posting each listener callback to the main thread
 * through small Function0 objects or lambdas.
 */
package pelvavex

import ads3.AdEventListener
import ads3.ToonAdError
import handler.MainThread

open class RewardedAdListener2(
        val tracker: AdEventBuilder?,
        val listener: AdEventListener?
) : AdEventListener {

    override fun onRewarded() {
        runOnMainThread {
            listener?.onRewarded()
        }
        // The tracker event is sent at once on the calling thread, not posted, and is sent even
        // when listener is null.
        tracker?.send("DidRewardAd")
    }

    override fun onAdShow() {
        runOnMainThread(ShowCallback(this))
    }

    override fun onAdClicked() {
        runOnMainThread(AdClickedNotifier(this))
    }

    override fun onAdClose(reason: String?) {
        runOnMainThread(FailureNotifier(this, reason))
    }

    override fun onAdError(error: ToonAdError) {
        runOnMainThread(LoadFailureCallback(this, error))
    }

    fun runOnMainThread(block: () -> Unit) {
        // With no listener nothing is posted, so callbacks are dropped.
        if (listener == null) {
            return
        }
        MainThread.mainHandler.post {
            block.invoke()
        }
    }
}
