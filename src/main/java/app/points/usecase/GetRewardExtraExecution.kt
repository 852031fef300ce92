/*
 * Claims a task's ad reward through receiveAd, then emits, in order, the value
 * DoublePointsCallback resumes with, the refreshed task list and the user profile. Each step waits
 * for the one before, so the list reflects the finished claim.
 */
package app.points.usecase

import android.content.Context
import app.core2.UserManager
import app.points2.TaskListResponse
import app.util2.ApiRequests
import app.util2.AppContext
import com.alibaba.fastjson.JSONObject
import com.toon.novel.ease.R
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.suspendCancellableCoroutine
import points.callback.DoublePointsCallback

internal suspend fun FlowCollector<Any?>.executeGetRewardExtra(
    useCase: GetRewardUseCase,
    task: TaskListResponse.TaskItem,
    amount: Int,
    context: Context
) {
    // 领取本次任务奖励
    emit(suspendCancellableCoroutine { continuation ->
        val params = HashMap<String, String>()
        params["task_id"] = task.id.toString()
        ApiRequests.post(
            "/api/points/receiveAd",
            null,
            params,
            DoublePointsCallback(continuation, task, amount),
            JSONObject::class.java
        )
    })
    // 任务列表刷新
    useCase.rewardSource.fetchTasks()
        .also { organize(it.value!!) }
        .also { result ->
            result.value!!.allTasks.forEach { task ->
                val currentUser = UserManager.currentUser
                // A missing user or missing user data counts as level 0; any task whose levelLimit
                // is higher, for example 1 against level 0, gets statusForUser 4 before the list
                // is emitted.
                val currentLevel = if (currentUser != null && currentUser.data != null) currentUser.data!!.level else 0
                if (currentLevel < task.levelLimit) {
                    String.format(AppContext.getString(R.string.benefit_need_lv_x), task.levelLimit)
                    task.statusForUser = 4
                }
            }
        }
        .also { emit(it) }
    // 用户信息
    emit(useCase.rewardDialogHelper.loadUserProfile(context))
}
