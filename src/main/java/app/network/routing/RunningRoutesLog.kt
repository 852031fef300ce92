package app.network.routing

/** Builds the log text lazily: the routes a request is dispatched over. */
class RunningRoutesLog(val routes: List<Route>, val path: String) : () -> String {
    override fun invoke(): String = "[MultiLineDispatcher] running routes $routes for path = $path"
}
