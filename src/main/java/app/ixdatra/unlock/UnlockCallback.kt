/*
 * Turns the coin unlock response into the value that a suspended coroutine waits for. A failed
 * response shows the server error and resumes with -1. A successful one refreshes the user profile
 * and resumes with the returned balance, which may be null. Both resumes go through SafeExecutor
 * with SafeResumeAction.
 */
package app.ixdatra.unlock

import app.core2.UserManager
import app.diagnostics2.SafeResumeAction
import kotlinx.coroutines.CancellableContinuation
import app.ui.popup.ToastCompat
import app.util2.ApiRequests
import app.util2.AppHelper
import app.util2.SafeExecutor

/**
 * 解锁请求回调
 */
class UnlockCallback<T>(private val continuation: CancellableContinuation<Int?>) : ApiRequests.ResponseListener<T> {
    // 请求返回时的回调
    override fun onResponse(
        result: T?,
        code: Int,
        extra: Map<String, List<String>>?
    ) {
        // The cast assumes T is CoinBalanceResponse, as in unlockByCoin, and any other response
        // type would throw here.
        val response = result as CoinBalanceResponse?
        if (!ApiRequests.isSuccessResponse(response)) {
            ToastCompat.showShort(ApiRequests.getErrorMessage(response))
            // resume with -1 on failure
            val integer: Int = -1
            SafeExecutor.createRethrowRunner()
                .execute("Continuation.safeResume", SafeResumeAction(this.continuation, integer))
        } else {
            UserManager.fetchProfile(AppHelper.getApplication(), null)
            // resume with the new balance
            val integer: Int? = response?.balance
            SafeExecutor.createRethrowRunner()
                .execute("Continuation.safeResume", SafeResumeAction(this.continuation, integer))
        }
    }
}
