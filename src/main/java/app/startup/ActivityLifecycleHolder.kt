/*
 * Runs startup work once, on the first activity creation this observer sees; every other lifecycle
 * callback does nothing. That first call starts the splash timeout, HomeTimeoutTask with its
 * 30-second wait, and AfterHomeResumeTask once the message queue goes idle. The two tasks share
 * Flags.enabledB, so whichever reaches its check first runs the after-home steps and the other
 * skips them.
 */
package app.startup

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import handler.MainThread
import handler.WorkerHelper

class ActivityLifecycleHolder {
    inner class ActivityLifecycleObserver: Application.ActivityLifecycleCallbacks {

        private var hasRun: Boolean = false

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            { "onActivityCreated($activity)" }
            // hasRun is kept per observer instance, and each holder creates its own
            // lifecycleCallback.
            if (hasRun) return
            hasRun = true
            val executeTaskName = ExecuteTaskName

            WorkerHelper.mainSuspend {
                splashTimeout()
            }

            WorkerHelper.mainSuspend {
                HomeTimeoutTask.execute()
            }

            // run the after-home initialization once the main looper is idle
            MainThread.mainHandler.post {
                Looper.myQueue().addIdleHandler {
                    WorkerHelper.mainSuspend {
                        AfterHomeResumeTask.execute()
                    }
                    // Returning false removes this idle handler after its first call, so the task
                    // is launched only once.
                    false
                }
            }

        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityStopped(activity: Activity) {
        }
    }

    public val lifecycleCallback = this.ActivityLifecycleObserver()
}
