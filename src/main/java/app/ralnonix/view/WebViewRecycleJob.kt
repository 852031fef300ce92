/*
 * Waits out the pool's expire time, then removes and destroys the WebView if the pool still holds
 * it.
 */
package app.ralnonix.view

import android.webkit.WebView
import kotlinx.coroutines.delay

class WebViewRecycleJob(
    private val pool: WebViewPool,
    private val wv: WebView
) {
    suspend operator fun invoke() {
        // Expire seconds become milliseconds, e.g. 30 becomes 30000.
        delay(WebViewPool.getExpireSeconds() * 1000L)

        // check again
        if (!pool.webViews.contains(wv)) return

        hlog(pool.logTag) { "still idle, destroy it: $wv" }
        pool.webViews.remove(wv)
        wv.destroy()
    }
}
