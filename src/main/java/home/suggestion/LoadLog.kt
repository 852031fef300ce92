package home.suggestion

import app.util2.logDebug

/** Debug log of the homepage loaders; messages are built only when logged. */
object LoadLog {
    fun d(message: () -> String) {
        logDebug("HomepageStore", message)
    }
}
