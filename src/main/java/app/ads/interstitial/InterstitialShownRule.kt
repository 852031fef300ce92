/*
 * Works out how long an interstitial must still wait: the seconds left of the minimum interval
 * since lastShowTime, or -1 once the rolling period's show count is reached. onEvent records each
 * show's time, and the count cap applies only when period and timesInPeriod are both positive.
 */
package app.ads.interstitial

import pelvavex.AdBaseLoader
import pelvavex.AdPositionUtils as AdPositionHelper
import ads3.AdPosition

/**
 * 量/时 限制
 */
class InterstitialShownRule : AdBaseLoader() {

    /**
     * By default the interval is 60 seconds and period and count are zero, so the rolling cap is
     * off.
     */
    var params: Params = Params(60L, 0L, 0)

    val accelerator = 1
    var shownTimestamps: MutableList<Long> = mutableListOf()


    /**
     * 距离可显示广告所需的秒数，返回-1表示不能显示
     */
    override fun priceOf(adBizPosition: AdPosition): Long {
        if (!AdPositionHelper.isInterstitial(adBizPosition)) return 0L
        if (lastShowTime == 0L) return 0L

        if (hasValidParams()) dropExpired()
        // 周期内显示次数已达上限
        if (hasValidParams() && shownTimestamps.size >= params.timesInPeriod) {
            return -1L
        }
        val diffMills = System.currentTimeMillis() - lastShowTime

        // For example, with interval 60 and 25 seconds since the last show this gives 35, and
        // after 60 seconds it clamps to 0.
        return (params.interval / accelerator - diffMills / 1000L)
            .coerceAtLeast(0L)
    }

    override fun onEvent(adBizPosition: AdPosition) {
        if (!AdPositionHelper.isInterstitial(adBizPosition)) return
        if (!hasValidParams()) return
        shownTimestamps.add(lastShowTime)
        dropExpired()
    }

    private fun dropExpired() {
        // period is in seconds and is turned into milliseconds to compare with the stored show
        // times.
        val expiredTick = System.currentTimeMillis() - params.period * 1_000

        shownTimestamps.removeAll { it < expiredTick }
    }

    override fun handleEvent(event: AdPosition): Boolean {
        if ((AdPositionHelper.isInterstitial(event) && event != AdPosition.NATIVE_READER_INTERSTITIAL_H5)
            || AdPositionHelper.isUnlock(event)
        ) return true
        return false
    }

    fun hasValidParams() = params.period > 0L && params.timesInPeriod > 0

    data class Params(
        val interval: Long,
        val period: Long,
        val timesInPeriod: Int
    )

    override fun name() = "InterstitialShown"
}
