package app.startup2

import app.cache4.MediaCallback
import app.diagnostics2.launchInIO
import handler.WorkerHelper
import kotlinx.coroutines.GlobalScope
import mobi.renvitec.module.base.db.KVStorageAdapter

/**
 * Each call does its database work in an IO coroutine and returns at once; a null listener is
 * skipped. It reports through MediaCallback's result callback but is no MediaCallback itself (that
 * interface is about file transfers).
 */
class StorageAdapter {
    val database = KVStorageAdapter()

    fun getItems(key: List<String>, listener: MediaCallback.ResultCallback?) {
        GlobalScope.launchInIO {
            val result = database.getItems(key)
            // The result is posted to the main thread.
            listener?.let { cb -> WorkerHelper.runOnMainThread { cb.onResult(result) } }
        }
    }

    /**
     * Always reports result=success after removeItem, whatever it returned.
     */
    fun removeItem(key: String, listener: MediaCallback.ResultCallback?) {
        GlobalScope.launchInIO {
            database.removeItem(key)
            // delivered on the IO thread, not posted to the main thread
            listener?.onResult(mapOf("result" to "success"))
        }
    }

    fun getItem(key: String, listener: MediaCallback.ResultCallback?) {
        GlobalScope.launchInIO {
            val result = database.getItem(key)
            listener?.let { cb -> WorkerHelper.runOnMainThread { cb.onResult(result) } }
        }
    }

    /**
     * setItem's result is passed to the listener unchanged, on the main thread.
     */
    fun setItem(key: String, value: String, listener: MediaCallback.ResultCallback?) {
        GlobalScope.launchInIO {
            val result = database.setItem(key, value)
            listener?.let { cb -> WorkerHelper.runOnMainThread { cb.onResult(result) } }
        }
    }

}
