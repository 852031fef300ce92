/*
 * Buffers timestamped log lines for one logger and hands them to a callback when the logger is
 * released. addLog records the call time at once, but it builds the line on an event worker,
 * adding the process id and the worker thread's id. release passes the live line list to the
 * callback rather than a copy. It then removes the logger from the shared loggers list and clears
 * current if current was that logger.
 */
package app.http.events

import android.os.Process
import app.error.ActionWorker
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

class ProcessLogger(
    private val callback: (List<String>) -> Unit,
    type: LogType,
    private var tag: String
) {
    enum class LogType {
        API_LOG,
        SERVER_LOG
    }
    
    private val logLines by lazy { CopyOnWriteArrayList<String>() }
    private val worker = ActionWorker.obtain(ActionWorker.WorkerType.Event)

    /**
     * Appends a line with time, pid and thread id on the worker; logFun is evaluated there.
     */
    fun addLog(logFun: () -> String) {
        // Taken before queuing, so the stamp shows when addLog was called, not when the worker ran
        // the task.
        val time = System.currentTimeMillis()
        worker.launch {
            val pid = Process.myPid()
            val tid = Thread.currentThread().id
            logLines.add(dateFormat.format(Date(time)) + " [${pid}-${tid}] " + logFun())
        }
    }

    companion object {
        val loggers by lazy { CopyOnWriteArrayList<ProcessLogger>() }

        var current: ProcessLogger? = null

        val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

        fun release(processLogger: ProcessLogger?) {
            if (processLogger == null)
                return
            val logLines = processLogger.logLines
            processLogger.callback.invoke(logLines)
            loggers.takeIf { it.contains(processLogger) }?.remove(processLogger)
            if (processLogger == current) {
                current = null
            }
        }
    }
}
