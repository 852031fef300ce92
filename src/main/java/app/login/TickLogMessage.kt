/*
 * Formats a log line naming the stored tick, only when invoked.
 */
package app.login

class TickLogMessage(private val tick: Long) : (() -> Any) {
    override operator fun invoke(): Any {
        return "cacheLastTickShowExitLogin($tick)"
    }
}
