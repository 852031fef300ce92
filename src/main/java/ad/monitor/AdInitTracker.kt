/*
 * Times ad initialisation for one vendor and reports the outcome once. reportResult writes the
 * success and error fields into the same bundle the timer was built with, then stops the timer.
 */
package ad.monitor

import android.os.Bundle
import app.diagnostics2.EventTimer
import app.fiction.reader.AppUtils
import app.util2.AppContext
import app.util2.ConfigUtil
import java.util.concurrent.atomic.AtomicBoolean

class AdInitTracker(
    vendor: String,
) {
    var reported = AtomicBoolean(false)
    var started = AtomicBoolean(false)

    var bundle: Bundle = androidx.core.os.bundleOf("vendor" to vendor)
    val durationTrack = EventTimer(
        "AdInitDurationTrack",
        bundle,
        60 * 1000L
    )

    fun reportResult(success: Boolean, errorMessage: String?, errorCode: Int) {
        if (!reportInitEnabled) return
        // Only the first call, from any thread, fills the bundle; later calls are ignored.
        if (reported.compareAndSet(false, true)) {
            bundle.putBoolean("is_success", success)
            app.core.AppUtils.putNonEmptyString(bundle, "error_message", errorMessage)
            // An error code of zero is left out of the bundle.
            if (errorCode != 0) {
                bundle.putInt("error_code", errorCode)
            }
            durationTrack.stop()
        }
    }

    companion object {
        val reportInitEnabled: Boolean

        init {
            reportInitEnabled = ConfigUtil.getIntOrDefault(
                AppContext.application,
                "ad_setting.report_init",
                1
            ) == 1
        }
    }
}
