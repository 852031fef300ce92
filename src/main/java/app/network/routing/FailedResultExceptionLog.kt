/*
 * Lazily formats a log line with a throwable's localized message when a failed result is reported.
 */
package app.network.routing

class FailedResultExceptionLog(private val e: Throwable) : () -> String {
    override fun invoke(): String {
        return "[MultiLineRequestTask] e${e.localizedMessage} => onFailedResult"
    }
}
