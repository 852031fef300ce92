package app.network.routing

/** Builds the log text lazily for the start of a routed request. */
class RunRequestPathLog(val path: String) : () -> String {
    override fun invoke(): String = "[MultiLineDispatcher] runRequest for path = $path"
}
