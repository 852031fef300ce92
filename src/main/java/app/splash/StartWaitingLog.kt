/*
 * Supplies the fixed debug message text for the start of splash waiting.
 */
package app.splash

object StartWaitingLog : () -> String {
    override fun invoke(): String = "start waiting"
}
