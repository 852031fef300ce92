/*
 * Runs one route request of a MultilineTask and suspends until the HTTP callback or an enqueue
 * failure resumes it. A RouteResultHandler becomes the request's result callback and a
 * StateChangeListener listens on its RequestMonitor, so final results and speed changes both
 * become task states sent on task.events.
 */
package audio.multiline

import app.network.routing.MonitoringJob
import app.network.routing.RequestSpeedState
import app.util2.SafeExecutor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

internal suspend fun CoroutineScope.executeCoroutine(task: MultilineTask) {
    task.state = MultilineTask.TaskState.TaskStateFailed(true)
    val request = task.route
    val callback = RouteResultHandler(task, this)
    request.stateChangeCallback = callback
    request.getStateMachine().onStateChanged = StateChangeListener(callback, request)
    suspendCancellableCoroutine<Unit> { cont ->
        request.continuation = cont
        val stateMachine = request.getStateMachine()

        val monitor = GlobalScope.launch(Dispatchers.IO) {
            MonitoringJob(stateMachine)
        }
        try {
            val call = request.lazyCall.value
            call.enqueue(request.callback)
        } catch (e: Exception) {
            monitor.cancel()
            val wrapper = request.getWrapper()
            wrapper.networkState = RequestSpeedState.Error
            wrapper.errorMsg = e.message
            callback.invoke(wrapper, true)
            SafeExecutor.getInstance().execute("Continuation.safeResume") { cont.resume(Unit) }
        }
    }
}
