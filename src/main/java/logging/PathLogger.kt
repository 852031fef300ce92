package logging

import app.diagnostics2.DebugLog

/**
 * Debug log of the request routing for one path. While one is installed as [current],
 * AppUtils.localTransform passes it the messages of its path and AppUtils.globalTransform all
 * messages; with none installed the messages are never built.
 */
class PathLogger(val path: String) {

    fun log(message: () -> String) {
        DebugLog.d("PathLogger") { "$path ${message()}" }
    }

    companion object {
        @Volatile
        @JvmStatic
        var current: PathLogger? = null
    }
}
