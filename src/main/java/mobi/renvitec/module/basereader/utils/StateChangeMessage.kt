package mobi.renvitec.module.basereader.utils

import androidx.lifecycle.Lifecycle

/**
 * Builds the log message for a lifecycle state change.
 */
class StateChangeMessage(private val event: Lifecycle.Event) : () -> String {
    /**
     * The message is built only when this is invoked, not when the event is wrapped.
     */
    override fun invoke(): String {
        return "onStateChanged: $event"
    }
}
