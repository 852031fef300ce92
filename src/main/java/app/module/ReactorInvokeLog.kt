/*
 * Builds a log line naming a trigger that has just fired, ending in a literal dollar sign.
 */
package app.module

internal class ReactorInvokeLog(private val trigger: ActivatableTrigger) : () -> String {
    override fun invoke(): String = " Reactor invoke : $trigger , triggerPool \$"
}
