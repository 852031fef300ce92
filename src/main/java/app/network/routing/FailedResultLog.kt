/*
 * A constant log message supplier for a failed result after a failed instance check.
 */
package app.network.routing

internal object FailedResultLog : () -> String {
    override fun invoke(): String {
        return "[MultiLineRequestTask] clazz.isInstance = false? => onFailedResult "
    }
}
