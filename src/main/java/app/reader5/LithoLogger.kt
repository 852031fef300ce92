package app.reader5

import app.util2.logDebug

/** Debug log for the reader's notify popups; the message is built only in debug builds. */
object LithoLogger {
    @JvmStatic
    fun d(tag: String, message: () -> String) {
        logDebug(tag, message)
    }
}
