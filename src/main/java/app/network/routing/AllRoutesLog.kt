package app.network.routing

/** Builds the log text lazily: a request runs in all-routes mode. */
class AllRoutesLog(val path: String) : () -> String {
    override fun invoke(): String = "[MultiLineDispatcher] all routes mode for path = $path"
}
