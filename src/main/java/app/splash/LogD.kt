package app.splash

import app.util2.logDebug

/** Debug log with this string as the tag; the message is built only in debug builds. */
@Suppress("FunctionName")
internal fun String.LogD(message: () -> Any?) {
    logDebug(this) { message().toString() }
}
