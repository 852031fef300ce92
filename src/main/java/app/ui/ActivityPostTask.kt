package app.ui

import android.app.Activity
import androidx.work.impl.constraints.trackers.DispatchRunnable
import app.callback4.ResultCallback
import kotlin.jvm.internal.Lambda

class ActivityPostTask(
    private val activity: Activity,
    private val cb: ResultCallback<Boolean>
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // Posting to the decor view defers the work until its message queue runs it.
        activity.window.decorView.post(DispatchRunnable(activity, cb, 7))
    }
}
