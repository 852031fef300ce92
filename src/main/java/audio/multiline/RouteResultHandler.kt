/*
 * Turns each reported ResponseWrapper into the task's current state and publishes that state on
 * task.events from a new coroutine in the given scope.
 */
package audio.multiline

import app.network.routing.RequestSpeedState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class RouteResultHandler(
    private val task: MultilineTask,
    private val scope: CoroutineScope
) : (ResponseWrapper, Boolean) -> Unit {

    override fun invoke(
        wrapper: ResponseWrapper,
        fastFail: Boolean
    ) {
        task.handler = wrapper
        // Fast fails become TaskStateCancelled carrying success. Speed updates become
        // TaskStateFailed, which is true while the state's ordinal is at most Normal's.
        task.state = if (fastFail) {
            MultilineTask.TaskState.TaskStateCancelled(wrapper.success)
        } else {
            val cancelled =
                wrapper.networkState <= RequestSpeedState.Normal
            MultilineTask.TaskState.TaskStateFailed(cancelled)
        }
        scope.launch {
            task.events.send(task.state)
        }
    }
}
