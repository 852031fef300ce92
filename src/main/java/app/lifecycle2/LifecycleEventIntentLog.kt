/*
 * Lazily builds a log line from an event and the intent's data, e.g. "ON_CREATE: null".
 */
package app.lifecycle2

import android.content.Intent
import androidx.lifecycle.Lifecycle

class LifecycleEventIntentLog(
    private val event: Lifecycle.Event,
    private val intent: Intent?
) : () -> String {
    override fun invoke(): String {
        return "${event}: ${intent?.data}"
    }
}
