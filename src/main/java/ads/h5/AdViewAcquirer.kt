/*
 * Hands out a pooled H5 ad view on demand, updating the shared state in H5AdViewPool as it goes.
 * Each call first stamps the last-shown time and, when the throttle interval is positive,
 * schedules the release of the next queued load request. It then tries to reuse an idle view of
 * the same vendor that belongs to the current context and is still valid. Failing that, it builds
 * a new view whose class depends on the vendor. Every view it returns is added to the pool's
 * active list.
 */
package ads.h5

import belnotra.BasePageActivity
import app.util2.ActivityTracker
import app.util2.AppContext
import handler.WorkerHelper
import kotlinx.coroutines.delay
import mobi.renvitec.ads.supplier.api.h5.adsense.H5AdView
import mobi.renvitec.ads.supplier.api.h5.common.CommonH5AdView
import mobi.renvitec.ads.supplier.api.h5.firefly.FireFlyAdView

/**
 * 逻辑只依赖于接口 PooledAdView，不关心底层实际是哪个 H5 组件。
 *
 * 负责按需获取或创建广告容器（H5AdView, FireFlyAdView, CommonH5AdView 相关的逻辑）：
 *      1. 从空闲池复用旧的 PooledAdView；
 *      2. 若没有，则新建对应类型的 PooledAdView；
 *      3. 根据 h5Vendor 初始化对应类型，调用时传入 vendor 标识。
 */
class AdViewAcquirer(private val h5Vendor: String?) : () -> PooledAdView? {
    override fun invoke(): PooledAdView? {
        // A null vendor falls back to "adsense", which is matched against idle views and selects
        // H5AdView when a new view is built.
        val h5Vendor = h5Vendor ?: "adsense"
        H5AdViewPool.lastShownTime = System.currentTimeMillis()
        // 间隔到达后唤醒下一个等待中的请求
        val delayMillis = H5AdViewPool.speedTracker.computeInterval()
        if (delayMillis > 0L) { // 有倍率影响
            // The delay reads the interval again when the coroutine runs, so a speed-level change
            // in between is picked up; the head waiter is then invoked with true, releasing one
            // queued request per acquisition.
            WorkerHelper.postSuspend {
                delay(H5AdViewPool.speedTracker.computeInterval())
                H5AdViewPool.waiters.removeFirstOrNull()?.invoke(true)
            }
        }

        // Look up a reusable PooledAdView first.
        run {
            // Idle views of this vendor are taken one at a time; a view whose context differs from
            // the current one, or that is no longer valid, is removed from the idle list and not
            // put back, so the loop always ends.
            while (true) {
                val v = H5AdViewPool.idleViews.firstOrNull { it.vendor == h5Vendor }
                    ?: break
                H5AdViewPool.idleViews.remove(v)
                if (v.view.context == ActivityTracker.getInstance().getContext() && v.isValid()) {
                    H5AdViewPool.activeViews += v
                    H5AdViewPool.log("getFromPool($h5Vendor)")
                    return v
                }
            }
        }

        // Create a new PooledAdView when none can be reused.
        fun newView(resolveActivity: () -> BasePageActivity?): PooledAdView? {
            val a = resolveActivity() ?: return null
            return when (h5Vendor) {
                "adsense" -> H5AdView(a)
                "firefly" -> FireFlyAdView(a)
                else -> CommonH5AdView(a)
            }.also {
                H5AdViewPool.activeViews += it
                H5AdViewPool.log("new($h5Vendor) -> $it")
            }
        }

        // If the resolved context is not a BasePageActivity, such as the application context,
        // newView returns null and the caller gets no view.
        val context = ActivityTracker.getInstance().getContext() ?: AppContext.getContext()
        return newView { context as? BasePageActivity }
    }
}
