/*
 * Keeps the install referrer in local prefs and reports it to a server endpoint, posting it with
 * the advertising id through DeepLinkCallback. saveReferrer stores the value and reports at once.
 * getReferrer reads the value and, if one exists, polls for the advertising id before reporting.
 * reportReferrer sets a persistent completion flag that stops all later reporting. Reports counted
 * in memory stop at three, after which an error event is sent.
 */
package deeplink

import android.os.Bundle
import com.alibaba.fastjson.JSONObject
import app.error.ArgsMessage
import handler.WorkerHelper
import kotlinx.coroutines.delay
import mobi.renvitec.common.event.EventReporter
import app.util2.ApiRequests
import app.util2.ConfigUtil as AppConfig
import app.util2.AppHelper as AppContext
import app.util2.DeviceInfo2 as DensityUtils
import app.util2.PrefsUtil as LocalStore

class InstallReferrerHandler : ReferrerStore {
    /**
     * Reading has a side effect: any stored value starts a reporting attempt.
     */
    override fun getReferrer(): String? {
        ArgsMessage(arrayOf<Any?>(AppContext.getContext()))
        val referralUrl = LocalStore.getString(KEY_APP_INSTALL_REFERER)
        if (referralUrl != null) {
            tryReportWithGaid(referralUrl)
        }
        return referralUrl
    }

    override fun saveReferrer(referrer: String) {
        ArgsMessage(arrayOf<Any?>(AppContext.getContext()))
        LocalStore.putString(KEY_APP_INSTALL_REFERER, referrer)
        reportToServer(referrer)
    }

    fun isReportComplete(): Boolean {
        return LocalStore.getBoolean(SP_KEY_INSTALL_REPORT_COMPLETE)
    }

    /**
     * The completion flag is written before any check. So even when config disables reporting or
     * no referrer is stored, later report calls return early.
     */
    fun reportReferrer(params: Bundle) {
        ReportCompleteLambda
        LocalStore.putBoolean(SP_KEY_INSTALL_REPORT_COMPLETE, true)
        // The default 1 keeps reporting on when the key is missing; only 0 turns it off.
        val report = AppConfig.getIntOrDefault(AppContext.getApplication(), "app_setting.report_referrer", 1)
        if (report == 0) return
        // An empty string counts as absent, so neither an empty nor a missing referrer produces an
        // event.
        val referrer = getReferrer()?.let { if (it.isEmpty()) null else it } ?: return
        EventReporter.EventBuilder("InstallReferrer").apply {
            put("message", referrer)
            put("count", reportCount)
            put("first_launch", DensityUtils.getFirstLaunchTime() / 1000)
            broadcast = true
            buildBundle(params)
        }
    }

    /**
     * Attempts made by this instance only; the count is not persisted, so a new instance starts
     * again at 0.
     */
    var reportCount = 0

    fun reportToServer(referrer: String) {
        if (isReportComplete()) return
        // After three posts the count is 3, so a fourth call sends the error bundle and marks
        // reporting complete instead of posting.
        if (reportCount >= 3) {
            reportReferrer(Bundle().apply {
                putString("error_message", "report too many times")
            })
            return
        }
        val extraParams = mapOf("_referrer" to referrer)
        val gaid = DensityUtils.advertisingId
        val callback = DeepLinkCallback(this, gaid, referrer)
        ApiRequests.postWithParams("/api/v2/ads/googleAds/adsConversionData", null, extraParams, callback, JSONObject::class.java)
        // The count grows when the request is sent, whatever the response turns out to be.
        reportCount++

        class ReportTimesLambda : () -> String {
            // Reads reportCount when invoked, not when the object is created.
            override fun invoke() = "reportToServer: times($reportCount)"
        }
        ReportTimesLambda()
    }

    /**
     * Polls every second until the advertising id is known, then reports the referrer.
     */
    fun tryReportWithGaid(referrer: String) {
        if (isReportComplete()) return
        WorkerHelper.postSuspend {
            val gaid = DensityUtils.advertisingId
            // Each retry goes back through the completion check, so polling ends once another path
            // finishes reporting.
            if (gaid.isNullOrEmpty()) {
                delay(1000)
                tryReportWithGaid(referrer)
            } else {
                TryReportDoneLambda
                reportToServer(referrer)
            }
        }
    }

    companion object {
        private const val KEY_APP_INSTALL_REFERER = "APP_INSTALL_REFERER"
        private const val SP_KEY_INSTALL_REPORT_COMPLETE = "SP_KEY_INSTALL_REPORT_COMPLETE"
    }
}

object ReportCompleteLambda : () -> String {
    override fun invoke() = "onReportComplete"
}

object TryReportDoneLambda : () -> String {
    override fun invoke() = "tryReportWithGaid: done"
}
