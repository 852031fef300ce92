/*
 * Reacts to each state a task reports during its blocking phase. It cancels either the collecting
 * scope or every task together with the dispatcher job.
 */
package audio.multiline

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class BlockingTaskStateCollector(
    private val dispatcher: MultilineTaskDispatcher,
    private val scope: CoroutineScope,
) :
    FlowCollector<MultilineTask.TaskState> {
    override suspend fun emit(value: MultilineTask.TaskState) {
        // Built on each emission. Invoking it cancels the collecting scope, which ends this
        // collection and so the blocking phase.
        val launchCancel = LaunchCancelAction(scope)
        when (value) {
            is MultilineTask.TaskState.TaskStateFailed -> {
                // A retryable failure leaves the scope running, so later states are still
                // received.
                if (!value.retryable) {
                    launchCancel()
                }
            }
            is MultilineTask.TaskState.TaskStateCancelled -> {
                if (value.cancelled) {
                    // Outstanding calls are cancelled before the dispatcher job is stopped.
                    dispatcher.cancelAll()
                    dispatcher.cancelJob()
                } else {
                    launchCancel()
                }
            }
            is MultilineTask.TaskState.TaskStatePending -> {
            }
        }
    }
}
