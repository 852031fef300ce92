/*
 * Shared state and helpers for watching ad screens. loadMonitorConfig fills monitorConfig once
 * from remote config, and the Activity extensions decide which screens count. reportMaybeAnr logs
 * a show event and posts a close callback to the main thread for the top monitored activity.
 * Per-ad start times and delays, keyed by string, feed getElapsedMillis. The maps and lists are
 * plain mutable collections with no locking here.
 */
package ad.monitor

import ads3.AdEventListener
import belnotra.BasePageActivity
import pelvavex.BaseAd2 as AdWrapper
import android.app.Activity
import android.os.Bundle
import android.os.SystemClock
import app.fiction.reader.AppUtils
import app.ui.ActivityPostTask
import app.util2.ConfigUtil
import app.util2.AppContext
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import handler.WorkerHelper
import mobi.renvitec.ads.local.EmbeddedAdLocalActivity
import mobi.renvitec.common.event.EventReporter
import kotlinx.coroutines.Job

object AdActivityMonitor {
    /**
     * The config value is in seconds with a default of 10, converted to milliseconds and read once
     * on first access; 10 gives 10000.
     */
    val shownExpireMs by lazy {
        ConfigUtil.getIntOrDefault(AppContext.getContext(), "ad_setting.monitor_shown_expire", 10) * 1000L
    }

    val mutex = AppUtils()

    var adLoader: AdWrapper<*>? = null
    var reportBundle: Bundle? = null
    var activityTracker: AdEventListener? = null
    var reportingActive = false

    val pendingAds = mutableMapOf<String, AdFields>()
    val monitoredActivities = mutableListOf<String>()

    val adStartTimes = mutableMapOf<String, Long>()
    val adDelays = mutableMapOf<String, Long>()
    val activeAdTasks = mutableMapOf<String, Job>()

    var monitorConfig = AdConfig2()

    val excludedActivities = listOf(
        "PictureSelectorActivity",
        "PictureMultiCuttingActivity",
        "PicturePreviewActivity",
        "SignInHubActivity",
        "FacebookActivity",
        "LineAuthenticationActivity",
        "LineAuthenticationCallbackActivity",
    )

    /**
     * Set on the first loadMonitorConfig call, so later calls return at once even if that load
     * found nothing.
     */
    var monitorStarted = false

    class MonitorConfigLog(private val monitorConfig: JSONObject?) : () -> Any {
        override fun invoke(): String = "AdActivityMonitor $monitorConfig"
    }

    fun loadMonitorConfig() {
        if (monitorStarted) return
        monitorStarted = true

        val data = monitorConfig.data
        // Remote config is read only when no placement data exists yet.
        if (data.isNullOrEmpty()) {
            val config = ConfigUtil.getValue2(AppContext.getContext(), "ad_setting.monitor_config")
            val jsonConfig = (config as? JSONObject)

            var configData: AdConfig2? = JSON.parseObject(jsonConfig?.toJSONString(), AdConfig2::class.java)
            // When parsing yields null, a fallback is built. monitor_config_on (default 1)
            // switches it on, and when it is on, splash, interstitial and reward placements are
            // added with default fields.
            if (configData == null) {
                configData = AdConfig2()

                val enabled = ConfigUtil.getIntOrDefault(AppContext.getContext(), "ad_setting.monitor_config_on", 1) == 1
                configData.switchOn = enabled
                if (enabled) {
                    configData.data = listOf(
                        AdConfig2.AdPlacementConfig().apply { type = "splash" },
                        AdConfig2.AdPlacementConfig().apply { type = "interstitial" },
                        AdConfig2.AdPlacementConfig().apply { type = "reward" },
                    )
                }
            }
            monitorConfig = configData
            MonitorConfigLog(jsonConfig)
            ConfigUtil.addConfigKey("ad_setting.monitor_config")
        }
    }

    /**
     * True for supported activities whose simple class name is not on the excluded list; matching
     * is by exact simple name.
     */
    fun Activity.isMonitoredActivity(): Boolean {
        if (!isSupportedActivity()) return false
        return javaClass.simpleName !in excludedActivities
    }

    // The app's own pages are not monitored, except the embedded local ad page
    fun Activity.isSupportedActivity(): Boolean {
        if (this is EmbeddedAdLocalActivity) return true
        return this !is BasePageActivity
    }

    fun Activity.reportMaybeAnr(adFields: AdFields, reason: String) {
        val activity = this
        // Once reportingActive is set, later calls return without reporting.
        if (reportingActive) return

        // Skips unless this activity's fully qualified name is the last entry in
        // monitoredActivities and the activity is not finishing; an empty list also skips.
        if (monitoredActivities.lastOrNull() != activity.javaClass.name || activity.isFinishing) {
            return
        }

        reportingActive = true

        val bundle = Bundle().apply {
            putString("vendor", adFields.vendor)
            putString("page_name", adFields.pageName)
            putString("adType", adFields.type)
            putString("reason", reason)
        }
        EventReporter.reportCommonShow("广告监控弹窗", bundle)
        app.diagnostics2.DebugLog.d("AdActivityMonitor") { "广告监控弹窗 show: $bundle" }
        WorkerHelper.runOnMainThread(
            ActivityPostTask(
                activity,
                AdCloseCallback(bundle, activity)
            )
        )
    }

    // Time since the ad started, plus any delay recorded for it
    fun getElapsedMillis(key: String): Long {
        // With delay 500, start 1000 and now 4000, this gives 3500; a missing start counts as 0.
        return (adDelays[key] ?: 0L) + SystemClock.uptimeMillis() - (adStartTimes[key] ?: 0L)
    }

    /**
     * Ad details passed to reportMaybeAnr; vendor, page name and type go into the report bundle.
     */
    data class AdFields(
        var vendor: String? = null,
        var type: String? = null,
        var pId: String? = null,
        var placementKey: String? = null,
        var duration: Long = 0L,
        var pageName: String? = null,
    )
}
