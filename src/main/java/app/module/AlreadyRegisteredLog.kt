/*
 * Fixed log message for when ForegroundTrigger is already registered on the event bus.
 */
package app.module

internal object AlreadyRegisteredLog : () -> String {
    override fun invoke(): String = "ForegroundTrigger already registered."
}
