package app.network.routing

/** Builds the log text lazily: no route matched, so the request goes to the extend routes. */
class ExtendRouteDispatchLog(val routes: List<Route>) : () -> String {
    override fun invoke(): String = "[MultiLineDispatcher] dispatch to extend routes $routes"
}
