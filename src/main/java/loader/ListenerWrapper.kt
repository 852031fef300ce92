/*
 * Forwards load events to a LoadListener that may be attached later. When a listener is present,
 * each event is passed straight through. Otherwise a coroutine on the main scope suspends and
 * parks its continuation in pendingCalls. Assigning a non-null listener resumes every parked
 * continuation with false, and each resumed coroutine then replays its own event to the new
 * listener.
 */
package loader

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class ListenerWrapper : LoadListener {
    /**
     * The setter swaps in a fresh list before resuming, so anything added to pendingCalls while
     * the old list is iterated goes into the new one. Setting null leaves parked calls waiting.
     */
    var listener: LoadListener? = null
        set(value) {
            field = value
            if (value != null) {
                val calls = pendingCalls
                pendingCalls = mutableListOf()
                calls.forEach { it.resume(false) }
            }
        }

    /**
     * Coroutines launched here run on the main dispatcher.
     */
    private val scope = MainScope()
    var pendingCalls = mutableListOf<CancellableContinuation<Any>>()

    override fun onLoadSuccess(url: String, loadFrom: Int, taskIndex: Int, loadDuration: Long) {
        if (listener != null) {
            listener?.onLoadSuccess(url, loadFrom, taskIndex, loadDuration)
        } else {
            scope.launch {
                // The listener is checked again inside the block because it may have been set
                // between launch and the start of the coroutine. In that case the event is
                // delivered at once and the continuation resumes with true.
                val delivered = suspendCancellableCoroutine<Any> { cont ->
                    if (listener != null) {
                        listener?.onLoadSuccess(url, loadFrom, taskIndex, loadDuration)
                        cont.resume(true)
                    } else {
                        pendingCalls.add(cont) // 暂无监听器时挂起，保存 continuation
                    }
                }
                // False means the setter woke this call, so the event is replayed to the listener
                // that was just set.
                if (delivered != true) listener?.onLoadSuccess(url, loadFrom, taskIndex, loadDuration)
            }
        }
    }

    override fun onLoading(url: String) {
        if (listener != null) {
            listener?.onLoading(url)
        } else {
            scope.launch {
                val delivered = suspendCancellableCoroutine<Any> { cont ->
                    cont.toString()
                    if (listener != null) {
                        listener?.onLoading(url)
                        cont.resume(true)
                    } else {
                        pendingCalls.add(cont) // 暂无监听器时挂起，保存 continuation
                    }
                }
                // Follows the same park-and-replay pattern as onLoadSuccess.
                if (delivered != true) listener?.onLoading(url)
            }
        }
    }

    override fun onLoadCancel(url: String) {
        if (listener != null) {
            listener?.onLoadCancel(url)
        } else {
            scope.launch {
                val delivered = suspendCancellableCoroutine<Any> { cont ->
                    if (listener != null) {
                        listener?.onLoadCancel(url)
                        cont.resume(true)
                    } else {
                        pendingCalls.add(cont) // 暂无监听器时挂起，保存 continuation
                    }
                }
                if (delivered != true) listener?.onLoadCancel(url)
            }
        }
    }

    override fun onLoadError(
        url: String,
        loadFrom: Int,
        taskIndex: Int,
        loadDuration: Long,
        errorCode: Int,
        errMsg: String
    ) {
        if (listener != null) {
            listener?.onLoadError(url, loadFrom, taskIndex, loadDuration, errorCode, errMsg)
        } else {
            scope.launch {
                val delivered = suspendCancellableCoroutine<Any> { cont ->
                    if (listener != null) {
                        listener?.onLoadError(url, loadFrom, taskIndex,
                            loadDuration, errorCode, errMsg)
                        cont.resume(true)
                    } else {
                        pendingCalls.add(cont) // 暂无监听器时挂起，保存 continuation
                    }
                }
                if (delivered != true) listener?.onLoadError(url, loadFrom, taskIndex,
                    loadDuration, errorCode, errMsg)
            }
        }
    }
}
