package app.points.usecase

import app.points2.TaskListResponse
import kotlinx.coroutines.flow.FlowCollector
import points.callback.Result

/**
 * Error handler of PointsViewModel's task load: a failure emits nothing, so the load just ends.
 */
internal class LoadTasksErrorCoroutine : suspend (FlowCollector<Result<TaskListResponse>>, Throwable) -> Unit {
    // 出错时不做处理
    override suspend fun invoke(collector: FlowCollector<Result<TaskListResponse>>, cause: Throwable) {
    }
}
