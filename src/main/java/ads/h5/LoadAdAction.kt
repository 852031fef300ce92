/*
 * Queues one ad load for a slot to pace loading. It runs on the main thread, resets the slot's
 * shown flag and wraps the listener in a CanLoadCallback. It refuses at once when the active views
 * reach the pool cap. Otherwise it proceeds directly when there is no interval, or enqueues and
 * releases the queue head if enough time has passed.
 */
package ads.h5

import handler.WorkerHelper

class LoadAdAction(val slot:AdViewSlot,val url:String,val listener:(H5AdLoadResult?) -> Unit) : () -> Unit {
    /*
    * 任务排队，控制广告的加载节奏
    * */
    override fun invoke() {
        WorkerHelper.requireMainThread()
        slot.h5AdLoader.destroyed = false

        val ts = System.currentTimeMillis()
        val callback = CanLoadCallback(listener, slot.h5AdLoader, url, ts)
        WorkerHelper.requireMainThread()
        if (H5AdViewPool.activeViews.size >= H5AdViewPool.maxPoolSize) {  // over size，超过最大池的数量，不允许继续加载广告
            callback(false)
            return
        }

        // With no interval, the callback is called at once without queueing.
        if (H5AdViewPool.speedTracker.computeInterval() <= 0L) {
            callback(true)
            return
        }

        H5AdViewPool.waiters += callback
        if (System.currentTimeMillis() - H5AdViewPool.lastShownTime > H5AdViewPool.speedTracker.computeInterval()) {
            // This releases the queue head, which may be an earlier request rather than this
            // callback.
            H5AdViewPool.waiters.removeFirstOrNull()?.invoke(true)   //距上次获取已超过间隔，立刻加载广告
        }
    }
}
