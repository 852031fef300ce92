/*
 * Forwards named events with an optional Bundle to Firebase Analytics on the main thread, but only
 * when the Firebase Analytics class is present at runtime.
 */
package app.eventfilter

import android.os.Bundle
import app.util2.AppHelper
import app.util2.ClassAvailabilityCache
import com.google.firebase.analytics.FirebaseAnalytics
import handler.WorkerHelper

class AnalyticsTracker {
    /**
     * Checked once on first access and then cached, so later logEvent calls skip the class lookup.
     */
    val analyticsAvailable: Boolean by kotlin.lazy {
        ClassAvailabilityCache.isClassAvailable("com.google.firebase.analytics.FirebaseAnalytics")
    }

    fun logEvent(eventName: String, bundle: Bundle?) {
        if (analyticsAvailable) {
            WorkerHelper.postOnMain {
                val analytics = FirebaseAnalytics.getInstance(AppHelper.getContext())
                analytics.logEvent(eventName, bundle)
            }
        }
    }
}
