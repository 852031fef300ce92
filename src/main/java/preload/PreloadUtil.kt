/*
 * Gates and paces background preloading. Enablement comes from PreloadConfig. The stored failure
 * flag is read once and cached, so ClearFailedOnce's removal leaves isLastFailed unchanged in this
 * process. markedFailed and resumed are in-memory guards for MarkFailedOnce and ClearFailedOnce.
 */
package preload

import kotlinx.coroutines.delay
import app.util2.ActivityTracker
import app.util2.AppHelper
import app.util2.ConditionalSelector
import app.util2.NetworkUtils
import app.util2.PrefsUtil

object PreloadUtil {
    // 标记是否请求发生过失败
    var markedFailed: Boolean = false

    //上次被中断是否失败过
    private val failedState by lazy {
        PrefsUtil.getBoolean("PreloadFailedState")
    }

    // 上次是否失败
    val isLastFailed: Boolean
        get() = failedState

    /**
     * Needs a positive interval, the failed-only rule met by a past or current failure, no resumed
     * activity, and a network connection.
     */
    fun canPreload(): Boolean {
        return hasDelayConfig && (!onlyPreloadForFailed || isLastFailed || markedFailed) && !ActivityTracker.getInstance().resumed && NetworkUtils.isOnline()
    }

    /** Preloading is on when a preload interval is configured. */
    fun isEnabled(): Boolean = hasDelayConfig

    val hasDelayConfig: Boolean
        get() = PreloadConfig.preloadInterval.value > 0

    // 是否仅在上次失败后才预加载
    private val onlyPreloadForFailed: Boolean
        get() = PreloadConfig.onlyPreloadForFailed.value

    // 标记是否已处理过清除失败状态
    var resumed: Boolean = false

    suspend fun waiting(bulkSize: Int) {
        //delay control
        val preloadInterval: Int = PreloadConfig.preloadInterval.value
        // <=0 no delay request
        if (preloadInterval <= 0) return
        // Seconds per step are interval/2 plus nextInt(interval) plus 1, so interval 10 gives 6 to
        // 15, then multiplied by the ConditionalSelector.select factor.
        val duration = (preloadInterval / 2 + AppHelper.random
            .nextInt(preloadInterval) + 1) * ConditionalSelector.select(bulkSize > 1, bulkSize, 1);
        // 日志消息只构造，不输出
        { "ready to delay: $duration" }
        // Non-WIFI networks wait twice as long.
        if (NetworkUtils.getNetworkTypeName()?.uppercase() == "WIFI") {
            delay(duration * 1000L);
            { "WIFI delay-ed: $duration" }
        } else {
            delay(duration * 2000L);
            { "non WIFI delay-ed: ${duration * 2}" }
        }
    }
}
