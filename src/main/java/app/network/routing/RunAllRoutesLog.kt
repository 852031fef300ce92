package app.network.routing

/** Builds the log text lazily: a request is run over all routes. */
class RunAllRoutesLog(val path: String) : () -> String {
    override fun invoke(): String = "[MultiLineDispatcher] run all routes for path = $path"
}
