/*
 * A log supplier for starting a route that shows the tracker path, Route.toString, and the
 * request's statusCode labelled as mode.
 */
package app.network.routing

class RunRouteLog(
    private val requestTracker: ApiRequestTracker,
    private val route: Route,
    private val task: MultiLineRequestTask<*>
) : () -> String {
    override fun invoke(): String {
        return "[MultiLineRequestTask] runRoute for path=${requestTracker.path} route= $route, mode(${task.request.statusCode})"
    }
}
