package app.ralnonix.view

import app.diagnostics2.DebugLog

/** A debug line of the H5 reader; the message is built only when debug logging is on. */
internal fun hlog(tag: String = "H5Reader", message: () -> String) = DebugLog.d(tag, message)
