package handler

import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object WorkerHelper {
    /** The Java callers reach the object through this field. */
    @JvmField
    val instance = this

    /**
     * Lazy, so the main looper's thread is looked up once and then compared by identity.
     */
    private val mainThread by lazy { Looper.getMainLooper().thread }

    @JvmStatic
    fun requireMainThread() {
        if (!isMainThread()) {
            throw RuntimeException("should run on main thread")
        }
    }

    fun requireWorkerThread() {
        if (isMainThread()) {
            throw RuntimeException("should run on worker thread")
        }
    }

    @JvmStatic
    fun isMainThread(): Boolean {
        return Thread.currentThread() == mainThread
    }

    @JvmStatic
    fun mainSuspend(action: suspend () -> Unit): Job {
        return GlobalScope.launch(Dispatchers.Main) { action() }
    }

    /**
     * post the action to a worker thread
     */
    @JvmStatic
    fun postOnMain(action: () -> Unit) {
        post(GlobalScope, action)
    }

    /** Runs the action on a worker (IO) thread and returns at once. */
    @JvmStatic
    fun runInBackground(action: () -> Unit) {
        post(GlobalScope, action)
    }

    @JvmStatic
    fun post(scope: CoroutineScope, action: () -> Unit) {
        scope.launch(Dispatchers.IO) { action() }
    }

    @JvmStatic
    fun postSuspend(action: suspend () -> Unit): Job {
        return GlobalScope.launch(Dispatchers.IO) { action() }
    }

    /**
     * run the action on the main thread
     */
    @JvmStatic
    fun runOnMainThread(action: () -> Unit) {
        // On the main thread this runs synchronously; elsewhere it is queued and returns before
        // the action has run.
        if (isMainThread()) {
            action()
        } else {
            GlobalScope.launch(Dispatchers.Main) { action() }
        }
    }

    /**
     * run the action directly when off the main thread, otherwise post it to a worker thread
     * @param[action] 需要执行的操作
     */
    @JvmStatic
    fun runOrPostOnMain(action: () -> Unit) {
        // Off the main thread the action runs inline on the caller's thread and blocks it.
        if (!isMainThread()) {
            action()
        } else {
            post(GlobalScope, action)
        }
    }
}
