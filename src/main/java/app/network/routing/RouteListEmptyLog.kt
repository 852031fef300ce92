package app.network.routing

/** Builds the log text lazily: the route list was empty and is loaded first. */
class RouteListEmptyLog(val path: String) : () -> String {
    override fun invoke(): String = "[MultiLineDispatcher] routeList is empty, load routes for path = $path"
}
