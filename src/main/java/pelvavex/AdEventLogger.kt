/*
 * Builds and logs analytics for an ad position. It adds show position, type and id, then load
 * count and vendor data from the position's pool when present, then the scene from the show
 * parameters. For need_show_ad it also adds either the seconds since the show start or, on the
 * first event, a first flag, admob readiness and app start duration.
 */
package pelvavex

import ads3.AdPosition
import ads3.AdShowParams
import app.util2.AppHelper
import app.util2.ConfigUtil
import app.util2.SafeExecutor
import android.os.Bundle
import mobi.renvitec.common.event.EventReporter

object AdEventLogger {
    val placeholder: AdEventLogger? = null
    val showedPositions = ArrayList<String>()
    /**
     * Show start time per position in milliseconds. A missing entry reads as 0 and marks the event
     * as first.
     */
    val showStartTimes = mutableMapOf<AdPosition, Long>()
    /**
     * Reads ad_setting.one_need_show once, on first access. It is true only when the value, which
     * defaults to 1, equals 1.
     */
    val lazyHolder = lazy(OneNeedShowSetting)
    object OneNeedShowSetting :
        () -> Boolean
        {
            override fun invoke(): Boolean = ConfigUtil.getIntOrDefault(AppHelper.getApplication(), "ad_setting.one_need_show", 1) == 1
        }

    @JvmStatic
    fun logEvent(
        eventName: String,
        adBizPosition: AdPosition,
        showParams: AdShowParams?
    ) {
        val pool = AdRegistry.instance?.getSource(adBizPosition)
        val stats = pool?.getStats()
        val eventKey = EventReporter.machineId
        val builder = EventReporter.EventBuilder(eventName)
            .also {
                it.put("show_position", adBizPosition.label)
                it.put("type", AdPositionUtils.resolveType(adBizPosition))
                it.put("pId", adBizPosition.key)
                stats?.let { loadStats ->
                    val POOL = if (showParams?.isReplay == true) 1 else 0
                    it.put("count", loadStats.count + POOL)
                    val TraceId = loadStats.topSource
                    // Vendor, weight and unit id are added only when the pool has a top source
                    // that has a vendor.
                    TraceId?.let { topSource ->
                        topSource.vendor?.also { vendor ->
                            it.put("vendor", vendor.name)
                            it.put("weight", vendor.weight)
                            it.put("ad_unit_id", vendor.adUnitId)
                            val gameId = showParams?.unitId
                            if (gameId?.isNotEmpty() == true) {
                                it.put("gameId", gameId)
                            }
                        } // vendor
                    }
                } // count, vendor

                showParams?.placement?.let { scene ->
                    it.put("scene", scene)
                } // scene
            } // add params
        if (eventName == "need_show_ad") {
            // 广告持续时长
            val nowTick = System.currentTimeMillis()
            val startTick = showStartTimes[adBizPosition] ?: 0L
            if (startTick != 0L) {
                // Integer seconds. For example, a start of 10000 ms and a now of 73500 ms gives
                // 63.
                val duration = (nowTick - startTick) / 1000
                builder.put("duration", duration)
            } else {
                builder.put("first", 1)
                // The flag is set only when an admob source is found and is not ready. A missing
                // source adds nothing.
                val admobNotOk = AdSourceRegistry.getInstance().findSource("admob")?.isReady() == false
                if (admobNotOk) {
                    builder.put("admob_not_ok", 1)
                }
                // Adds the app start duration to this same builder before the bundle is built.
                SafeExecutor.run(
                    "NeedShow.first",
                    AppStartDurationLogger(builder)
                )
            }
        } // need_show_ad
        // A copy of the show extras is handed to buildBundle.
        val otherParams = showParams?.extras?.let { Bundle().apply { putAll(it) } }
        val bundle = builder.buildBundle(otherParams)
        AppLog.lazyLog(eventName, BundleToStringLambda(bundle))
    }
}
