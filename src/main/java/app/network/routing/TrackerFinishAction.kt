/*
 * Marks the owning task finished with its elapsed uptime when the tracker finished, then always
 * notifies the owner.
 */
package app.network.routing

import android.os.SystemClock

class TrackerFinishAction(
    private val tracker: ApiRequestTracker,
    private val owner: ApiRequestTaskTracker
) : () -> Unit {
    override fun invoke() {
        if (tracker.finishedFlag) {
            owner.finished = true
            owner.totalDuration = SystemClock.uptimeMillis() - owner.startTime
        }
        owner.onTaskDone()
    }
}
