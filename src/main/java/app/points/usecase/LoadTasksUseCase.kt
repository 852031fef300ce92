/*
 * Fetches tasks from the loader, regroups them through organize, flags tasks above the user's
 * level, and emits the loader's Result; the fetch runs only when the flow is collected.
 */
package app.points.usecase

import app.core2.UserManager
import app.points2.TaskListResponse
import app.util2.AppHelper
import com.toon.novel.ease.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import points.callback.PointsTaskLoader
import points.callback.Result

class LoadTasksUseCase(
    private val repository: PointsTaskLoader
) {
    suspend fun execute(): Flow<Result<TaskListResponse>> = flow {
        val result = repository.fetchTasks()
        // organize changes the response in place, so its return value is not needed here.
        organize(result.value!!)
        val data = result.value!!
        data.allTasks.forEach {
            // A missing user or level counts as 0, so with no user every task with a positive
            // levelLimit gets status 4.
            if (UserManager.currentUser?.data?.level ?: 0 < it.levelLimit) {
                String.format(AppHelper.getString(R.string.benefit_need_lv_x), it.levelLimit)
                it.statusForUser = 4
            }
        }
        // The value was checked above, so the result holds a list.
        @Suppress("UNCHECKED_CAST")
        emit(result as Result<TaskListResponse>)
    }.catch { }
}
