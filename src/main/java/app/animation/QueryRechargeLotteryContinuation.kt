/*
 * Fetches the recharge lottery result for one product id and times the call with StepTimer under
 * the view model's log tag. The ClickResponse is handed to the parameter continuation c through
 * SafeExecutor instead of being returned.
 */
package app.animation

import app.diagnostics2.SafeResumeAction
import app.timing.StepTimer
import app.util2.ApiRequests
import app.util2.ConfigResponseCallback
import app.util2.SafeExecutor
import kotlinx.coroutines.CancellableContinuation
import recharge.ClickResponse
import kotlin.coroutines.suspendCoroutine

suspend fun queryRechargeLottery(
    productId: String,
    viewModel: InAppPurchaseViewModel,
    c: CancellableContinuation<ClickResponse>,
) {
    val timer = StepTimer(viewModel.logTag)
    timer.start()
    val param = hashMapOf(Pair("product_id", productId))
    // Inside this lambda, c names suspendCoroutine's own continuation, which
    // ConfigResponseCallback resumes.
    val result = suspendCoroutine<ClickResponse> { c ->
        ApiRequests.getJson(
            "/api/activityCommon/rechargeLottery",
            param,
            ConfigResponseCallback(c, ClickResponse::class.java),
            ClickResponse::class.java
        )
    }
    timer.recordStep("queryRechargeLottery")
    timer.stop()
    // Resume the waiting caller through the guarded executor
    SafeExecutor.getInstance().execute("Continuation.safeResume", SafeResumeAction(c, result))
}
