package app.points.usecase

import app.points2.TaskListResponse
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import points.callback.Result

/**
 * Flow body of PointsViewModel's task load: emits whatever [LoadTasksUseCase] emits.
 */
internal class LoadTasksCoroutine(
    private val useCase: LoadTasksUseCase
) : suspend (FlowCollector<Result<TaskListResponse>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result<TaskListResponse>>) {
        collector.emitAll(useCase.execute())
    }
}
