package app.diagnostics2

/**
 * The app's tagged log. Messages come from a function, so nothing is formatted unless a logger is
 * installed. XLogInitializer installs [logger] (TagMessageLogger) and [debugSwitch]
 * (AppPathProvider, true for administrators).
 */
object DebugLog {

    @JvmField
    var logger: ((String, () -> String) -> Unit)? = null

    @JvmField
    var debugSwitch: (() -> Boolean)? = null

    /** Debug message: written only while [debugSwitch] answers true. */
    @JvmStatic
    fun d(tag: String, message: () -> Any?) {
        if (debugSwitch?.invoke() == true) {
            logger?.invoke(tag) { message().toString() }
        }
    }

    /** Written whenever a logger is installed. */
    @JvmStatic
    fun i(tag: String, message: () -> Any?) {
        logger?.invoke(tag) { message().toString() }
    }
}
