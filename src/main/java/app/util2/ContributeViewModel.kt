/*
 * Throws a RuntimeException when invoked on the main thread; elsewhere it does nothing.
 */
package app.util2

import handler.WorkerHelper

object ContributeViewModel : () -> Unit {
    override fun invoke() {
        // 请勿在主线程调用
        if (WorkerHelper.isMainThread()) {
            throw RuntimeException("updateSpCachedConfiguration should call in worker thread")
        }
    }
}
