/*
 * Lazily builds a log message holding only the lifecycle event's name.
 */
package app.lifecycle2

import androidx.lifecycle.Lifecycle

class LifecycleEventLog(
    private val event: Lifecycle.Event
) : () -> String {
    override fun invoke(): String {
        return event.toString()
    }
}
