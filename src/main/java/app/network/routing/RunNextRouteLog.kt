/*
 * A constant log message supplier for moving on to the next route.
 */
package app.network.routing

object RunNextRouteLog : () -> String {
    override fun invoke(): String {
        return "[MultiLineRequestTask] runNextRoute"
    }
}
