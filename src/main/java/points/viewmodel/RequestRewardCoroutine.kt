package points.viewmodel

import app.core2.UserResponse
import app.points.usecase.executeGetReward
import app.points.usecase.getRewardErrorHandler
import app.points2.PointsRewardModel
import app.points2.TaskListResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import points.callback.Result

/**
 * Claims a finished task's points (points, doubled when isPointsDouble) and applies what the claim
 * emits: the reward to checkInResult, the refreshed task list to taskList and pointsTasks, the
 * user profile to rewards. Sets LiveData values, so it runs on the main thread; loading is true
 * meanwhile. Failures are dropped.
 */
internal class RequestRewardCoroutine(
    private val viewModel: PointsViewModel,
    private val taskItem: TaskListResponse.TaskItem,
    private val points: Int,
    private val isPointsDouble: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            loading.value = true
            flow<Any?> { executeGetReward(checkInService, taskItem, points, isPointsDouble, app) }
                .catch { getRewardErrorHandler(it) }
                .collect { result ->
                    if (result is Result.Success<*>) {
                        when (val d = result.value) {
                            is PointsRewardModel -> checkInResult.value = d
                            is TaskListResponse -> {
                                taskList.value = d
                                pointsTasks.value = d
                            }
                            is UserResponse -> rewards.value = d
                        }
                    }
                }
            loading.value = false
        }
    }
}
