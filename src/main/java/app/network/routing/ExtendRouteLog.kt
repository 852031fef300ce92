package app.network.routing

/** Builds the log text lazily: the extend routes found for a path. */
class ExtendRouteLog(val routes: List<Route>, val path: String) : () -> String {
    override fun invoke(): String = "[MultiLineDispatcher] extendRoutes $routes for path = $path"
}
