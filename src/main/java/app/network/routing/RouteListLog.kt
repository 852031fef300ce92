/*
 * Builds, only when invoked, a log line listing RouteManager's current routes for one path.
 */
package app.network.routing

class RouteListLog(val path: String) : () -> String {
    override fun invoke(): String = "[MultiLineDispatcher] routeList ${RouteManager.routes}  for path = $path"
}
