package app.netcheck

import app.diagnostics2.DebugLog

/** Tag of the network check's log lines. */
internal const val t = "NetCheck"

/** A debug line of the network check; the message is built only when debug logging is on. */
internal fun log(tag: String, message: () -> String) = DebugLog.d(tag, message)
