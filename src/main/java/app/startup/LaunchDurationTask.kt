package app.startup

import app.util2.CallbackRegistry

/**
 * Records how long the app took from its start tick to the home activity's onCreate, under
 * "home_on_create" in TaskMonitor's timings, which LaunchStatisticsReporter sends. Nothing is
 * recorded when no start tick was registered.
 */
class LaunchDurationTask(private val activityOnCreateTimeInUptimeMillis: Long) : () -> Unit {

    override fun invoke() {
        val appStartTick = CallbackRegistry.get("app-start-tick") as Long? ?: return
        TaskMonitor.taskElapseMap["home_on_create"] = activityOnCreateTimeInUptimeMillis - appStartTick
    }
}
