/*
 * Builds a Bundle of app quality fields and passes it to EventReporter under the "AppQuality"
 * event name, optionally echoing it to DebugLog. Callers fill a Fields object and call logQuality.
 * Nothing happens until ConfigUtil reports its local config as loaded. Any bizType listed under
 * the config key app_quality.exclude_all_logger is dropped, and that list is read once, on the
 * first call that passes the config check.
 */
package mobi.renvitec.module.base.sensors

import android.os.Bundle
import androidx.annotation.Keep
import app.diagnostics2.DebugLog
import app.util2.ActivityTracker
import app.util2.AppHelper
import app.util2.ConfigUtil
import handler.WorkerHelper
import mobi.renvitec.common.event.EventReporter
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 直接输出 APP 质量相关日志
 */
object AppQualityLogger {

    private val excludedBizTypes = hashSetOf<String>()
    /**
     * Guards a one-time load: compareAndSet lets only the first logQuality block read the config,
     * and later blocks reuse excludedBizTypes.
     */
    private val excludeListLoaded = AtomicBoolean(false)

    @Keep
    class Fields {
        var bizType: String = ""
        var description: String? = null
        var state: Int? = null
        var message: String? = null
        var errorMessage: String? = null
        var errorCode: Int? = null
        var bundle: Bundle? = null
        var commonText1: String? = null
        var commonText2: String? = null
        var notWriteToXLog = false
    }

    @JvmStatic
    fun logQuality(fields: Fields) {
        // Calls made before the local config is loaded are dropped, not queued.
        if (!ConfigUtil.localLoaded.get()) {
            return
        }
        WorkerHelper.runOrPostOnMain {
            if (excludeListLoaded.compareAndSet(false, true)) {
                val list = ConfigUtil
                    .getStringArray(AppHelper.getApplication(), "app_quality.exclude_all_logger")
                excludedBizTypes.addAll(list)
            }
            if (!excludedBizTypes.contains(fields.bizType)) {
                val data = Bundle().apply {
                    putString("biz_type", fields.bizType)
                    fields.description?.let { putString("description", it) }
                    fields.state?.let { putInt("state", it) }
                    fields.message?.let { putString("message", it) }
                    fields.errorMessage?.let { putString("error_message", it) }
                    fields.errorCode?.let { putInt("error_code", it) }
                    fields.commonText1?.let { putString("common_text_1", it) }
                    fields.commonText2?.let { putString("common_text_2", it) }
                    // Merged after the standard keys, so a caller bundle holding for example
                    // "state" replaces the value taken from fields.state.
                    fields.bundle?.let { bundle -> putAll(bundle) }

                    // A page_name from the caller bundle wins; the tracker's current page is used
                    // only when that key is absent.
                    if (!containsKey(("page_name"))) {
                        ActivityTracker.getInstance().currentPageName?.let { putString("page_name", it) }
                    }
                }
                EventReporter.machineId
                EventReporter.EventBuilder("AppQuality").buildBundle(data)
                if (!fields.notWriteToXLog) {
                    DebugLog.d("AppQuality") { data.toString() }
                }
            }
        }
    }
}
