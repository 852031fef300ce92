package pelvavex

import ads3.AdEventListener
import handler.MainThread

internal open class RewardedAdListener2(
        val tracker: AdEventBuilder?,
        val listener: AdEventListener?
) : AdEventListener {

    /**
     * The listener call is posted to the main thread, while the tracker event is sent on the
     * calling thread.
     */
    override fun onRewarded() {
        runOnMainThread {
            listener?.onRewarded()
        }
        tracker?.send("DidRewardAd")
    }

    fun runOnMainThread(block: () -> Unit) {
        // With no listener there is nothing to run, so nothing is posted.
        if (listener == null) {
            return
        }
        MainThread.mainHandler.post {
            block.invoke()
        }
    }
}
