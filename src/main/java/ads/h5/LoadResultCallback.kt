/*
 * Delivers a load result to the listener on the main thread, stamped with the elapsed load time,
 * which is also recorded in the pool.
 */
package ads.h5

import handler.WorkerHelper

class LoadResultCallback(
    private val loader: H5AdLoader,
    private val loadStartTick: Long,
    private val listener: Function1<H5AdLoadResult?, Unit>?,
    private val url: String
) : Function1<H5AdLoadResult?, Unit> {
    override fun invoke(result: H5AdLoadResult?) {
        WorkerHelper.runOnMainThread {
            // Cleared before notifying, so later callers that check onResult find it null.
            loader.onResult = null

            // For example, a start tick of 1000 and a current time of 1350 give 350 ms.
            val loadTime = System.currentTimeMillis() - loadStartTick
            result?.loadTimeMs = loadTime

            listener?.invoke(result)

            LoadDurationLog(url, loadTime)

            H5AdViewPool.recordShowTime(loadTime)
        }
    }
}
