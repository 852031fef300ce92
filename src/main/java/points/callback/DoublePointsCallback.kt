package points.callback

import app.diagnostics2.SafeResumeAction
import app.points2.PointsRewardModel
import app.points2.TaskListResponse
import app.util2.ApiRequests
import app.util2.SafeExecutor
import com.alibaba.fastjson.JSONObject
import kotlinx.coroutines.CancellableContinuation

class DoublePointsCallback(
    private val continuation: CancellableContinuation<Result<PointsRewardModel?>>,
    private val rewardInfo: TaskListResponse.TaskItem,
    private val levelAddition: Int
) : ApiRequests.ResponseListener {
    /**
     * This always resumes with Success; a null or non-"success" response shows up only as success
     * = false in the model.
     */
    override fun onResult(response: Any?, code: Int, headers: MutableMap<*, *>?) {
        // pointsReward is the double reward minus the base part, e.g. 30 - (5 + 10) = 15.
        // canDouble is false so it cannot be doubled again.
        val result = response as JSONObject?
        val rewardResult = PointsRewardModel(
            success = result != null && "success" == result.getString("status"),
            taskItem = rewardInfo,
            pointsReward = rewardInfo.pointDoubleReward - (levelAddition + rewardInfo.levelAdditionPoints),
            canDouble = false
        )

        val successResult = Result.Success(rewardResult)
        SafeExecutor.createRethrowRunner()
            .execute("Continuation.safeResume", SafeResumeAction(continuation, successResult))
    }
}
