/*
 * Completes every sub-task of a tracker, starting unfinished ones first, then finishes the task.
 */
package app.network.routing

fun TaskTracker.completeSubTasks(tracker: ApiRequestTaskTracker) {
    for (subTask in tracker.subTasks) {
        if (!subTask.finishedFlag) startTracker(subTask, tracker.priority)
        completeTracker(subTask, tracker.priority)
    }
    finishTask(tracker)
}
