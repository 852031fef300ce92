/*
 * Holds expiry state for one ad; reset sets expireTime to -1, cancels the pending job and fires
 * onExpired only once.
 */
package app.ads.misc

import pelvavex.AdBean
import kotlinx.coroutines.Job

/**
 * 广告过期机制
 */
class AdExpiredController(val bean: AdBean) {

    var delaySeconds: Long = 0
    var expireTime: Long = 0
    var onExpired: (() -> Unit)? = null
    var job: Job? = null

    fun reset() {
        expireTime = -1L
        job?.cancel()
        job = null
        onExpired?.invoke()
        onExpired = null
    }
}
