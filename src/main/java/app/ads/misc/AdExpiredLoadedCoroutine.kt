/*
 * Waits the controller's delaySeconds, then resets it on the main dispatcher, firing its expiry
 * callback.
 */
package app.ads.misc

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AdExpiredLoadedCoroutine(private val controller: AdExpiredController) {
    suspend fun run(scope: CoroutineScope) {
        // Seconds become milliseconds: 30 gives 30000.
        delay(controller.delaySeconds * 1000)
        scope.launch(Dispatchers.Main) {
            controller.reset()
        }
    }
}
