/*
 * Upload success handler: it drops the task's state entry, so later checks treat the task as
 * unblocked and start its delay over.
 */
package app.points.task

import kotlinx.coroutines.CoroutineScope

class OnUploadSuccessCoroutine(
    private val controller: UploadFrequencyController,
    private val taskId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        controller.taskStates.remove(taskId)
    }
}
