/*
 * Lifecycle callbacks that run ActivityRecordingHelper entries for activities whose intent carries
 * a data URI. On resume, matching entries get onResume, and a new shared timer runs their onTimer
 * every second after a one-second delay. On pause, the shared timer is cancelled and matching
 * entries get onPause. Activities without a data URI are ignored.
 */
package app.ads.bonus

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.executor.NamedTimer

class RecordingLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        val data = activity.intent.data ?: return
        val tasks = ActivityRecordingHelper.findTasks(data)
        // A resume with no matches leaves the shared timer as it is.
        if (tasks.isNotEmpty()) {
            // The previous timer is cancelled before it is replaced, so only one timer keeps
            // scheduling.
            ActivityRecordingHelper.timer?.cancel()
            ActivityRecordingHelper.timer = NamedTimer("Hook-Timer-mobi/renvitec/module/points/util/ActivityRecordingHelper")
            for (task in tasks) {
                task.onResume?.invoke()
            }
            // 记时,时间单位: ms
            ActivityRecordingHelper.timer?.schedule(DelayedTaskRunner(tasks), 1000L, 1000L)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        val data = activity.intent.data ?: return
        val tasks = ActivityRecordingHelper.findTasks(data)

        // Cancelled on every pause that has a data URI, even when no entries match.
        ActivityRecordingHelper.timer?.cancel()
        ActivityRecordingHelper.timer = null
        for (task in tasks) {
            task.onPause?.invoke()
        }
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
