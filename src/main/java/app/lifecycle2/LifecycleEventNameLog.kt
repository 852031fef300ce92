/*
 * Lazily returns the lifecycle event's name as a log message, e.g. "ON_RESUME".
 */
package app.lifecycle2

import androidx.lifecycle.Lifecycle

class LifecycleEventNameLog(
    private val event: Lifecycle.Event
) : () -> String {
    override fun invoke(): String {
        return event.toString()
    }
}
