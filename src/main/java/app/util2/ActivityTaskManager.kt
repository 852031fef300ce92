package app.util2

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import java.util.concurrent.ConcurrentHashMap

/**
 * Tasks kept under a key for the activity task: each runs once, on the next activity that resumes
 * (after a restart, the new launch activity), unless it is removed by key before.
 */
object ActivityTaskManager {
    private val tasks = ConcurrentHashMap<String, (Context) -> Unit>()
    private var registered = false

    fun applyToActivityTask(key: String, context: Context, task: (Context) -> Unit) {
        tasks[key] = task
        register(context.applicationContext as Application)
    }

    fun removeActivityTask(key: String) {
        tasks.remove(key)
    }

    @Synchronized
    private fun register(application: Application) {
        if (registered) return
        registered = true
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                for (key in tasks.keys.toList()) {
                    tasks.remove(key)?.invoke(activity)
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
