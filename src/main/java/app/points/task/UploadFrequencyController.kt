/*
 * Holds per-task upload throttle state, keyed by task id and shared by the upload coroutines; each
 * failure adds DELAY_INTERVAL_MILLIS, and DELAY_MILLIS caps every wait.
 */
package app.points.task

import app.error.ActionWorker

class UploadFrequencyController(
    val DELAY_MILLIS: Long = 600_000L,
    val DELAY_INTERVAL_MILLIS: Long = 10_000L
) {
    @JvmField
    val eventTracker: ActionWorker = ActionWorker.obtain(ActionWorker.WorkerType.Event)
    val taskStates: MutableMap<String, UploadTaskState> = LinkedHashMap()

    class UploadTaskState(
        var isBlocking: Boolean = false,
        var nextAllowedTime: Long = 0L
    )
}
