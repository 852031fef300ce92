/*
 * Holds one route attempt: its request, current state, Job and a channel that carries its state
 * changes.
 */
package audio.multiline

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import okhttp3.OkHttpClient

class MultilineTask(
    val route: RouteRequest
) {

    sealed class TaskState {
        class TaskStatePending : TaskState()
        class TaskStateFailed(val retryable: Boolean) : TaskState()
        class TaskStateCancelled(val cancelled: Boolean) : TaskState()
    }

    /**
     * Read across coroutines, and it starts as pending.
     */
    @Volatile
    var state: TaskState = TaskState.TaskStatePending()
    var handler: ResponseWrapper? = null
    var job: Job? = null

    /**
     * Default rendezvous channel, so each send suspends until a collector receives it.
     */
    val events = Channel<TaskState>()

    companion object {
        val mutex = OkHttpClient()
        val NONE: MultilineTask? = null
    }
}
