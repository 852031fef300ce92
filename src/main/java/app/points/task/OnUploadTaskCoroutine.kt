/*
 * Marks a task as in flight: it creates the task's state if absent and sets isBlocking, which
 * makes the upload gate skip the task.
 */
package app.points.task

import kotlinx.coroutines.CoroutineScope

class OnUploadTaskCoroutine(
    private val controller: UploadFrequencyController,
    private val taskId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = controller.taskStates.getOrPut(taskId) {
            UploadFrequencyController.UploadTaskState()
        }
        state.isBlocking = true
    }
}
