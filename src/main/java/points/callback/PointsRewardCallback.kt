/*
 * Turns a JSON reward response into a PointsRewardModel for the base reward and resumes the
 * continuation with Success on every response, even a failed one. Callers learn the outcome only
 * from the model's success flag. That flag is true for a non-null body whose status is the string
 * success. The HTTP code and headers are ignored, and resumption goes through SafeExecutor's
 * rethrow runner wrapping SafeResumeAction.
 */
package points.callback

import app.diagnostics2.SafeResumeAction
import app.points2.PointsRewardModel
import app.points2.TaskListResponse
import app.util2.ApiRequests
import app.util2.SafeExecutor
import com.alibaba.fastjson.JSONObject
import kotlinx.coroutines.CancellableContinuation

class PointsRewardCallback(
    private val continuation: CancellableContinuation<Result<PointsRewardModel?>>,
    private val rewardInfo: TaskListResponse.TaskItem,
    private val levelAddition: Int,
    private val canDouble: Boolean
) : ApiRequests.ResponseListener<JSONObject> {
    override fun onResponse(response: JSONObject?, code: Int, headers: MutableMap<String, MutableList<String>>?) {
        // pointCount is the base part, e.g. levelAddition 5 + levelAdditionPoints 10 = 15.
        // isDouble takes canDouble unchanged.
        val result = response
        val rewardResult = PointsRewardModel(
            success = result != null && "success" == result.getString("status"),
            taskItem = rewardInfo,
            pointCount = levelAddition + rewardInfo.levelAdditionPoints,
            isDouble = canDouble
        )

        val successResult = Result.Success(rewardResult)
        SafeExecutor.createRethrowRunner()
            .execute("Continuation.safeResume", SafeResumeAction(continuation, successResult))
    }
}
