package app.log

import app.diagnostics2.DebugLog

/** Debug-logs the message under the receiver's class name. */
fun Any.debugLog(message: () -> Any?) {
    DebugLog.d(this.javaClass.simpleName, message)
}

/** Debug-logs the message with the receiver as the tag. */
fun String.logd(message: () -> Any?) {
    DebugLog.d(this, message)
}

/** Debug-logs the message this function supplies, under the given tag. */
fun (() -> Any?).logD(tag: String) {
    DebugLog.d(tag, this)
}
