/*
 * Reports analytics events and keeps two named counters that can be shown as a string or copied
 * into a Bundle.
 */
package app.callbacks4

import android.os.Bundle
import app.util2.AppContext
import com.google.firebase.analytics.FirebaseAnalytics

object TelemetryReporter {

    /**
     * Keys are kept in insertion order, so toString gives "f0p0" while both counts are zero.
     */
    val eventCounts = mutableMapOf(
        "f" to 0, // firebase analytics
        "p" to 0, // fetched public ip
    )
    /**
     * Drawn once per process, so every event name logged during that process gets the same suffix.
     */
    val randomSuffix by lazy { AppContext.random.nextInt() }

    override fun toString(): String {
        return eventCounts.map { it.key + it.value }.joinToString("")
    }

    fun addCountsToBundle(bundle: Bundle) {
        // A missing key is reported as 0.
        bundle.putInt("firebase", eventCounts["f"] ?: 0)
        bundle.putInt("public_ip", eventCounts["p"] ?: 0)
    }

    /**
     * "open" becomes "open_" plus the suffix, for example "open_42", and is logged with no
     * parameters.
     */
    fun logEvent2(eventName: String) {
        FirebaseAnalytics.getInstance(AppContext.getApplication())
            .logEvent("${eventName}_${randomSuffix}", null)
    }

}
