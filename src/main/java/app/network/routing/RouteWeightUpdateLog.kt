/*
 * A log supplier that reports a route's host and its weight as read when invoked.
 */
package app.network.routing

class RouteWeightUpdateLog(private val r: Route) : () -> String {
    override fun invoke(): String {
        return "update ${r.host} weight to ${r.weight}"
    }
}
