package app.reader4

import app.util2.logDebug

/** Debug log of this message under tag; the message is built only in debug builds. */
internal fun (() -> Any?).log(tag: String) {
    val message = this
    logDebug(tag) { message().toString() }
}
