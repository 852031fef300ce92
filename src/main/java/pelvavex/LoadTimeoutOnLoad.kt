/*
 * Suspends for the configured load timeout, then asks the callback whether the load had timed out.
 */
package pelvavex

import kotlinx.coroutines.delay

class LoadTimeoutOnLoad(private val timeoutCallback: () -> Boolean, private val bean: AdBean) {

    suspend fun onLoad() {
        // Converts seconds to milliseconds: the default 60 gives a 60000 ms delay.
        val timeout = LoadTimeout.loadTimeout * 1000L
        delay(timeout)

        if (timeoutCallback()) {
            LoadTimeoutLog(bean)
        }
    }

}
