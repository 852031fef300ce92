/*
 * Fixed log message for ForegroundTrigger registering itself on the event bus.
 */
package app.module

internal object RegisterEventBusLog : () -> String {
    override fun invoke(): String = "ForegroundTrigger register"
}
