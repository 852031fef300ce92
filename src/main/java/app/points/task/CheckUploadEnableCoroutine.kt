/*
 * Gate that runs before an upload: if the controller holds a blocking state for this task id, the
 * upload is skipped; otherwise uploadAction runs.
 */
package app.points.task

import kotlinx.coroutines.CoroutineScope

class CheckUploadEnableCoroutine(
    private val controller: UploadFrequencyController,
    private val taskId: String,
    private val uploadAction: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val taskState = controller.taskStates[taskId]
        // A task with no state entry counts as not blocked.
        if (taskState != null && taskState.isBlocking) {
            // Upload is blocked; the message is built but not used
            val blockingMessage = { "task of $taskId is blocking" }
        } else {
            uploadAction()
        }
    }
}
