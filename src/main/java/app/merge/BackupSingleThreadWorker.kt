/*
 * A named HandlerThread that starts itself only when its handler is first read, and then serves a
 * Handler bound to its looper. Its creation is logged through a message function.
 */
package app.merge

import app.diagnostics2.DebugLog
import android.os.Handler
import android.os.HandlerThread

class BackupSingleThreadWorker(name: String) : HandlerThread(name) {
    val handler by lazy {
        start()
        Handler(looper)
    }

    init {
        DebugLog.d("BackupSingleThreadWorker", WorkerCreateMessage(name))
    }

    private class WorkerCreateMessage(private val name: String) : () -> Any {
        override fun invoke() = "create BackupSingleThreadWorker $name"
    }
}
