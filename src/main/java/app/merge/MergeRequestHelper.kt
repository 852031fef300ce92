/*
 * Holds the merge settings, path matchers, counters and a JSON media type, and keeps merge work on
 * one thread. workInSingleThread sends work to the backup HandlerThread once ThreadInitializer has
 * created it, and to the network ActionWorker before that. The first thread that runs ActionWorker
 * work is recorded as workThread. checkWorkThread and isSingleThread accept only those two
 * threads.
 */
package app.merge

import app.error.ActionWorker
import app.greeting.ListUpdateTask
import app.network.routing.PathMatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Request
import okhttp3.MediaType.Companion.toMediaType

object MergeRequestHelper {
    class MergeRequestHelperImpl
    var workThread: Thread? = null
    var backupThread: Thread? = null
    var backupWorker: BackupSingleThreadWorker? = null
    private object ThreadInitializer : () -> Unit {
        override fun invoke() {
            backupThread = Thread.currentThread()
            backupWorker = BackupSingleThreadWorker("NetworkBackup")
        }
    }

    fun checkWorkThread() {
        val currentThread = Thread.currentThread()
        // Both fields start out null, so until a thread is recorded every call here throws.
        if (currentThread != workThread && currentThread != backupThread) {
            throw IllegalStateException("work in unexpected thread ${currentThread.id}")
        }
    }

    fun workInSingleThread(delayMillis: Long, runnable: Runnable): Job {
        val worker = backupWorker
        // The ActionWorker path is used only while backupWorker is still null.
        return if (worker != null) {
            GlobalScope.launch {
                ExecuteDelayedCoroutine(worker, delayMillis, runnable).execute()
            }
        } else {
            this.worker.launch { WorkInSingleThreadCoroutine(delayMillis, runnable).run() }
        }
    }

    private class WorkInSingleThreadCoroutine(
        val delayMillis: Long,
        val runnable: Runnable
    ) {
        suspend fun run() {
            // Keeps the thread of the first run, and later runs never replace it.
            if (workThread == null) workThread = Thread.currentThread()
            if (delayMillis <= 0) {
                runnable.run()
            } else {
                val monitor = MergeRequestHelper.monitor
                // While monitoring, the main thread receives a ListUpdateTask with this runnable
                // and its delay before the wait begins.
                if (monitor.monitoring && delayMillis > 0) {
                    monitor.mainHandler.post(ListUpdateTask(monitor, runnable, delayMillis, 1))
                }
                delay(delayMillis)
                // monitoring is read again after the wait, so if it was switched off during the
                // delay, no removal from pendingRunnables is posted.
                if (monitor.monitoring) {
                    monitor.mainHandler.post { monitor.pendingRunnables.remove(runnable) }
                }
                runnable.run()
            }
        }
    }

    var provider: (() -> Request.Builder)? = null
    var enabled = true
    val mediaType = "application/json; charset=utf-8".toMediaType()

    fun bytesToInt(bigEndingByteArray: ByteArray): Int {
        if (bigEndingByteArray.size != 4) {
            throw IllegalStateException("the bigEndingByteArray size should be 4")
        }
        val byteArray = if (bigEndingByteArray.size > 4) {
            bigEndingByteArray.sliceArray(0 until 4)
        } else {
            bigEndingByteArray
        }
        var result = 0
        // The first byte is least significant, so bytes 0x78, 0x56, 0x34, 0x12 give 0x12345678.
        // The 0xff mask turns byte -1 into 255 before the shift, which keeps sign bits out of the
        // higher bytes.
        for (i in byteArray.indices) {
            // 从小端字节序转换
            result += byteArray[i].toInt() and 0xff shl (i * 8)
        }
        return result
    }

    val impl = MergeRequestHelperImpl()

    val worker = ActionWorker.obtain(ActionWorker.WorkerType.NetWork)

    /**
     * Object properties initialize top-down, so this runs after worker. ThreadInitializer becomes
     * the monitor's onStart hook.
     */
    val monitor = NetworkMonitor(ThreadInitializer)

    var onInit: (() -> Unit)? = null
    /** How long requests are collected before one merged request goes out. */
    var collectDuration = 0L
    /** Paths that may be merged; null lets every path through. */
    @JvmField
    var allowMatcher: PathMatcher? = null
    var pathList: List<String>? = null
    /** Paths that are never merged. */
    @JvmField
    var denyMatcher: PathMatcher? = null
    var blockList: List<String>? = null

    /** This run's merge counters; [resetCallback] hears of them before they are cleared. */
    @JvmField
    val stats = RequestStats()

    /**
     * Returns the same stats object, not a copy.
     */
    val newData: RequestStats get() = stats

    @JvmField
    var resetCallback: (() -> Unit)? = null

    /** Runs [runnable] on the merge work thread after [delayMillis]. */
    fun post(delayMillis: Long, runnable: Runnable): Job = workInSingleThread(delayMillis, runnable)

    /** True on the merge work thread or its backup. */
    val isSingleThread: Boolean
        get() = Thread.currentThread().let { it == workThread || it == backupThread }
}
