/*
 * Declares the hooks for tracking request tasks: start and complete each sub-tracker under a
 * priority, log events with a Bundle, and finish the whole task. A single event worker is shared
 * as logger.
 */
package app.network.routing

import android.os.Bundle
import app.error.ActionWorker

abstract class TaskTracker {

    abstract fun completeTracker(
        tracker: ApiRequestTracker,
        priority: String
    )

    abstract fun startTracker(
        tracker: ApiRequestTracker,
        priority: String
    )

    abstract fun logEvent(
        message: String,
        data: Bundle
    )

    abstract fun finishTask(taskTracker: ApiRequestTaskTracker)

    companion object {
        val logger = ActionWorker.obtain(ActionWorker.WorkerType.Event)
    }
}
