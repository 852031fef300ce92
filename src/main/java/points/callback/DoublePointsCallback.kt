/*
 * Turns a double-reward JSON response into a PointsRewardModel and resumes the continuation with
 * Success on every response, failed ones included. Only the model's success flag reports the
 * outcome. That flag is true only for a non-null body whose status is the string success, so a
 * missing status gives false. The code and headers are not read, and resumption runs through
 * SafeExecutor's rethrow runner with SafeResumeAction.
 */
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
) : ApiRequests.ResponseListener<JSONObject> {
    override fun onResponse(response: JSONObject?, code: Int, headers: MutableMap<String, MutableList<String>>?) {
        // pointCount is the double reward minus the base part, e.g. 30 - (5 + 10) = 15.
        // isDouble is false so it cannot be doubled again.
        val result = response
        val rewardResult = PointsRewardModel(
            success = result != null && "success" == result.getString("status"),
            taskItem = rewardInfo,
            pointCount = rewardInfo.pointDoubleReward - (levelAddition + rewardInfo.levelAdditionPoints),
            isDouble = false
        )

        val successResult = Result.Success(rewardResult)
        SafeExecutor.createRethrowRunner()
            .execute("Continuation.safeResume", SafeResumeAction(continuation, successResult))
    }
}
