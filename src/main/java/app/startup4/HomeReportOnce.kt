package app.startup4

import app.util2.CallbackRegistry
import app.util2.PrefsUtil
import com.applovin.impl.vu_2

class HomeReportOnce(private val currentTickTime: Long) : Function0<Unit> {
    override fun invoke() {
        if (!PrefsUtil.getBoolean("KEY_HAS_REPORT_HOME")) {
            val builder = vu_2.a("AppStartDuration", "type", "home")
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
        // Set even when nothing was sent, so the home report is built at most once across runs.
        PrefsUtil.putBoolean("KEY_HAS_REPORT_HOME", true)
    }
}
