/*
 * Sends one "AppStartDuration" event of type "home", measured from the current tick back to the
 * app-start and splash-start ticks held in CallbackRegistry.
 */
package app.startup4

import app.util2.CallbackRegistry
import app.util2.PrefsUtil

class HomeReportOnce(private val currentTickTime: Long) : Function0<Unit> {
    override fun invoke() {
        if (!PrefsUtil.getBoolean("KEY_HAS_REPORT_HOME")) {
            val builder = mobi.renvitec.common.event.EventReporter.EventBuilder("AppStartDuration").put("type", "home")
            val appStartTick = CallbackRegistry.dispatch("app-start-tick", null) as Long?
            val splashStartTick = CallbackRegistry.dispatch("splash-start-tick", null) as Long?
            if (appStartTick != null && appStartTick > 0) {
                builder.put("total_duration", currentTickTime - appStartTick)
            }
            if (splashStartTick != null && splashStartTick > 0) {
                builder.put("duration", currentTickTime - splashStartTick)
            }
            builder.build()
        }
        // Runs whether or not this call sent the event, so every later call skips the report.
        PrefsUtil.putBoolean("KEY_HAS_REPORT_HOME", true)
    }
}
