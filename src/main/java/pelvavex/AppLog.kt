package pelvavex

import app.util2.logDebug

/** Debug log of ad events; the message is built only in dev builds. */
object AppLog {
    fun lazyLog(tag: String, message: () -> String) = logDebug(tag, message)
}
