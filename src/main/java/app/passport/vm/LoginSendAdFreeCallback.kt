package app.passport.vm

import app.callbacks3.BaseResponse
import app.login.LoginIncentive
import app.util2.ApiRequests
import app.util2.SafeExecutor
import app.diagnostics2.SafeResumeAction
import handler.WorkerHelper
import kotlin.coroutines.Continuation

class LoginSendAdFreeCallback(
    private val continuation: Continuation<BaseResponse?>
) : ApiRequests.ResultCallback<BaseResponse>() {
    override fun onEmpty(code: Int, headers: Map<String, List<String>>?) {
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(continuation, null))
    }

    override fun onSuccess(result: BaseResponse, code: Int, headers: Map<String, List<String>>?) {
        // The coroutine is resumed first; the toast and incentive re-request then follow
        // independently of it.
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(continuation, result))
        // A failed response toasts its message and re-requests the incentive; a success toasts
        // only a non-empty message.
        if (!ApiRequests.isSuccessResponse(result)) {
            WorkerHelper.runOnMainThread(LogResultMessageAction(result))
            LoginIncentive.requestLoginIncentive()
        } else {
            val message = result.message
            if (!message.isNullOrEmpty()) {
                WorkerHelper.runOnMainThread(LogErrorMessageAction(result))
            }
        }
    }
}
