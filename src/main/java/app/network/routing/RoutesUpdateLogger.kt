package app.network.routing

import com.alibaba.fastjson.JSON

/**
 * Lazily builds a log line that goes from the manager's current routes, as JSON, to the given new
 * routes.
 */
class RoutesUpdateLogger(
    private val manager: RouteManager,
    private val routes: List<Route>
) : () -> String {
    override fun invoke(): String {
        return buildString {
            append("update routes from ")
            append(JSON.toJSONString(RouteManager.routes))
            append(" to ")
            append(routes)
        }
    }
}
