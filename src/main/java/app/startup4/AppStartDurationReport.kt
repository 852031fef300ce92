/*
 * Reports the gap between app start and splash start as an "AppStartDuration" event of type
 * "splash". It only reports when CallbackRegistry returns a positive app-start tick, and it
 * attaches the previous process id from prefs.
 */
package app.startup4

import android.os.Process
import app.startup.TaskMonitor
import app.util2.CallbackRegistry
import app.util2.PrefsUtil

class AppStartDurationReport(private val splashStartTick: Long) : Function0<Unit> {
    override fun invoke() {
        val appStartTick = CallbackRegistry.dispatch("app-start-tick", null) as Long?
        if (appStartTick != null && appStartTick > 0) {
            // Example: an app-start tick of 1000 and a splash tick of 1800 give a duration of 800.
            val duration = splashStartTick - appStartTick
            // message lambda, never invoked
            val elapseMessage = { "splash start elapse: $duration" }
            val myPid = Process.myPid()
            val lastPid = PrefsUtil.getInt("LastProcessId")
            val builder = mobi.renvitec.common.event.EventReporter.EventBuilder("AppStartDuration").put("type", "splash")
            builder.put("app_create_op", TaskMonitor.onCreateKeyTask)
            builder.put("duration", duration)
            builder.put("my_pid", myPid)
            builder.put("last_pid", lastPid)
            builder.build()
            // Stored after the event is built, so the next report reads this process id as
            // last_pid.
            PrefsUtil.putInt("LastProcessId", myPid)
        }
    }
}
