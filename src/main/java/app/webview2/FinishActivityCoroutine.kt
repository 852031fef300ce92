/*
 * Suspends for a number of seconds, then finishes the activity unless it is already finishing.
 */
package app.webview2

import androidx.activity.ComponentActivity
import kotlinx.coroutines.delay

suspend fun finishActivityIfNeed(finishAfter: Int, activity: ComponentActivity) {
    // Multiplying by 1000L makes the product a Long, so large second counts cannot overflow Int.
    delay(finishAfter * 1000L)
    if (!activity.isFinishing) {
        activity.finish()
    }
}
