package app.settings2

import app.diagnostics2.DebugLog

/** Info logging under one tag, through DebugLog. */
class TagLogger(val tag: String) {
    fun i(message: () -> Any?) {
        DebugLog.i(tag, message)
    }
}

/** A logger tagged with the simple name of [T]. */
inline fun <reified T> logger(): TagLogger = TagLogger(T::class.java.simpleName)
