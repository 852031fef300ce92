package app.network.routing

/** Builds the log text lazily: the extend routes used as the fallback. */
class ExtendRouteFallbackLog(val routes: List<Route>) : () -> String {
    override fun invoke(): String = "[MultiLineDispatcher] fallback to extend routes $routes"
}
