package audio.multiline

import java.util.LinkedList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import okhttp3.Request

class MultilineTaskDispatcher(
    val tag: String?,
    val routes: List<RouteHost>,
    val sourceType: Request.Builder?,
) {
    var job: Job? = null
    val sortedRoutes = LinkedList<RouteHost>()
    val tasks = arrayListOf<MultilineTask>()

    init {
        // A copy sorted highest score first; popping from it leaves routes untouched, so
        // routes.size still bounds the attempts.
        sortedRoutes.addAll(routes.sortedWith(RouteHostComparator()))
    }

    fun cancelJob() {
        job?.also {
            if (it.isActive) {
                it.cancel()
            }
        }
    }

    fun cancelAll() {
        tasks.filter { it.state !is MultilineTask.TaskState.TaskStateCancelled }.forEach {
            // Errors from one route's cancel are swallowed so the remaining tasks still get
            // cancelled.
            try {
                it.route.lazyCall.value.cancel()
            } catch (e: Exception) {
                e.message
            }
        }
    }

    suspend fun monitorAndSchedule(task: MultilineTask, coroutineScope: CoroutineScope) {
        coroutineScope {
            MonitorAndScheduleBlocking(task, this@MultilineTaskDispatcher)
        }
        // Cancelled during the blocking phase, so no background watcher is started.
        if (task.state is MultilineTask.TaskState.TaskStateCancelled) {
            return
        }
        // keep watching the task in the background once the blocking phase is over
        coroutineScope.launch {
            MonitorAndScheduleAsync(task, this@MultilineTaskDispatcher)
        }
    }
}
