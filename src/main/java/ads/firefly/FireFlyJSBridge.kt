/*
 * JavaScript bridge for a web-view ad that turns page callbacks into a single H5AdLoadResult.
 * onAdReqs clears the decision and samples an analytics event, onAdResp starts a 3-second "not
 * filled" timer, and onAdShow reports success. fallbackTriggered, guarded by the bridge's monitor,
 * lets whichever of timeout and show comes first win: true means timed out, false means shown,
 * null means undecided.
 */
package ads.firefly

import ads.h5.H5AdLoadResult
import ads.jsbridge.JsResultBridge
import ads3.ToonAdError
import android.webkit.JavascriptInterface
import app.util2.AppHelper
import app.util2.FirebaseBridge
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FireFlyJSBridge(callback: (H5AdLoadResult)->Unit): JsResultBridge(callback) {
    var pendingJob: Job? = null
    var fallbackTriggered: Boolean? = null

    @JavascriptInterface
    fun onAdReqs(slotId: String) {
        fallbackTriggered = null
        // Logs for roughly reportPercent percent of requests, 10 unless configured.
        if(AppHelper.isInPercentage(reportPercent.value)) {
            FirebaseBridge.logAnalyticsEvent("FireflyLoad", null)
        }
    }

    @JavascriptInterface
    fun onAdResp(slotId: String) {
        // A repeated response restarts the timer instead of stacking a second one.
        pendingJob?.cancel()
        // reports "not filled" unless the ad is shown within 3 seconds
        pendingJob = GlobalScope.launch(Dispatchers.Main) {
            delay(3*1000L)
            // Claims the decision only if still undecided, so a show that already won suppresses
            // the failure.
            val decided = synchronized(this@FireFlyJSBridge) {
                if(fallbackTriggered != null) true else { fallbackTriggered = true; false }
            }
            if(decided) return@launch
            deliverResult(H5AdLoadResult("firefly", ToonAdError("not filled")))
        }
    }

    @JavascriptInterface
    fun onAdShow(slotId: String) {
        synchronized(this) {
            // After a timeout, a late show is ignored so only one result is delivered.
            if(fallbackTriggered == true) return
            fallbackTriggered = false
        }

        pendingJob?.cancel()
        pendingJob = null

        deliverResult(H5AdLoadResult("firefly"))
    }

    companion object {
        /**
         * The config value is read once, on first use.
         */
        val reportPercent = lazy {
            app.util2.ConfigUtil.getIntOrDefault(app.util2.AppHelper.getApplication(), "ad_setting.firefly_load_report_percent", 10)
        }
    }
}
