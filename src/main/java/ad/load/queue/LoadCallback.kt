/*
 * Relays one load outcome back to its VendorLoader, and only the first result or timeout takes
 * effect. Success zeroes the retry budget and reports true, while failure or timeout goes to
 * onLoadFailed.
 */
package ad.load.queue

import pelvavex.AdLoadListener
import app.dialog5.SplashRequest

internal class LoadCallback(
    private val owner: VendorLoader,
    private val params: SplashRequest
) : AdLoadListener {
    private var called = false
    override fun onLoadResult(success: Boolean) {
        if (!called) {
            called = true
            if (success) {
                with(owner) {
                    log("onLoaded(${loader?.extras})")
                    refreshState()
                    setRemainLoadTimes(0)
                    onResult?.invoke(true)
                }
            } else {
                owner.onLoadFailed()
            }
        }
        // This is forwarded on every result, even one arriving after a timeout.
        params.adInfo?.onLoadResult(success)
    }

    override fun onTimeout() {
        if (!called) {
            called = true
            owner.onLoadFailed()
        }
    }

}
