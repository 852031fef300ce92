/*
 * When invoked, logs an analytics event named "FApi" plus hostElegant, carrying the request path
 * and the elapsed time as bundle values.
 */
package app.diagnostics2

import android.os.Bundle
import app.util2.FirebaseBridge

class FApiElapseReporter(
    private val hostElegant: String,
    private val path: String,
    private val elapsed: Long
) : Function0<Unit> {

    override fun invoke() {
        val event = "FApi" + hostElegant
        val params = Bundle().apply {
            putString("path", path)
            putLong("elapse", elapsed)
        }
        FirebaseBridge.logAnalyticsEvent(event, params)
    }
}
