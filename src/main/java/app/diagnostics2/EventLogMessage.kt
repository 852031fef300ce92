/*
 * When invoked, formats a "report <event>" log message for the given event name.
 */
package app.diagnostics2

class EventLogMessage(private val eventName: String) : Function0<String> {

    override fun invoke(): String {
        return "report $eventName"
    }
}
