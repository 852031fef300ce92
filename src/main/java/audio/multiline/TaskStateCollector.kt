/*
 * Handles each state a task reports after its blocking phase. Failures and pending states are
 * ignored. A true cancel stops every task's call and the dispatcher job, and any other cancel ends
 * this collection by cancelling its scope.
 */
package audio.multiline

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class TaskStateCollector(
    private val dispatcher: MultilineTaskDispatcher,
    private val scope: CoroutineScope
) : FlowCollector<MultilineTask.TaskState> {
    override suspend fun emit(value: MultilineTask.TaskState) {
        // Cancels the scope supplied by MonitorAndScheduleAsync, which stops this collection.
        val scopeCancel = ScopeCancelAction(scope)
        when (value) {
            is MultilineTask.TaskState.TaskStateFailed -> {
            }
            is MultilineTask.TaskState.TaskStateCancelled -> {
                if (value.cancelled) {
                    dispatcher.cancelAll()
                    dispatcher.cancelJob()
                } else {
                    scopeCancel()
                }
            }
            is MultilineTask.TaskState.TaskStatePending -> {
            }
        }
    }
}
