/*
 * On each run, invokes onTimer for each given entry that has one set.
 */
package app.ads.bonus

import java.util.TimerTask

class DelayedTaskRunner(private val tasks: List<ActivityRecordingHelper.RecordEntry>) : TimerTask() {
    override fun run() {
        for (task in tasks) {
            task.onTimer?.invoke()
        }
    }
}
