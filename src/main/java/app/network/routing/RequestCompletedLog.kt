/*
 * A constant log message supplier for a request wrapper that has completed.
 */
package app.network.routing

internal object RequestCompletedLog : () -> String {
    override fun invoke(): String {
        return "[MultiLineRequestTask] requestWrapper Completed "
    }
}
