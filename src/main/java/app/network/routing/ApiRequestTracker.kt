package app.network.routing

import android.os.SystemClock
import com.alibaba.fastjson.JSONObject

/**
 * Records one attempt of a routed request on one host: how long it took, whether it finished
 * with a usable answer ([finishedFlag]) and, if not, why.
 */
class ApiRequestTracker(
    val host: String,
    val path: String,
    /** Position of the route among the task's routes. */
    val attemptIndex: Int,
) {
    val startTime: Long = SystemClock.uptimeMillis()

    var durationMs: Long = 0

    var finishedFlag: Boolean = false

    /** Set once the attempt has an outcome, good or bad. */
    var done: Boolean = false

    var errorMessage: String? = null

    /** Extra details of a failure (code, network state), sent along with failure reports. */
    var extraJson: JSONObject? = null

    fun finish(success: Boolean, response: ResponseWrapper?) {
        if (done) return
        done = true
        finishedFlag = success
        durationMs = SystemClock.uptimeMillis() - startTime
        if (!success && response != null) {
            errorMessage = response.errorMsg
            extraJson = JSONObject().apply {
                put("code", response.response?.code ?: response.errorCode)
                put("state", response.networkState.name)
            }
        }
    }
}
