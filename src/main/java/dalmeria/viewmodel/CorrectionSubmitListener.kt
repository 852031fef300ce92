/*
 * After a correction is submitted, raises the user's stored submission count and then resumes the
 * coroutine that submitCorrection suspended.
 */
package dalmeria.viewmodel

import app.callbacks3.BaseResponse
import app.diagnostics2.SafeResumeAction
import app.net.request.RequestBuilder
import app.util2.PrefsUtil
import app.util2.SafeExecutor
import kotlinx.coroutines.CancellableContinuation

class CorrectionSubmitListener<T : BaseResponse>(
    val viewModel: ReaderCorrectViewModel,
    val continuation: CancellableContinuation<BaseResponse?>,
) :
    RequestBuilder.ItemListener<T> {
    override fun onSuccess(it: T) {
        // 用户的纠错个数 +1
        val count = PrefsUtil.getInt("submit_user_correct_count", 0) + 1
        PrefsUtil.putInt("submit_user_correct_count", count)
        // From the fifth success on, each success stamps the current time again, so counts 5, 6
        // and 7 all refresh the limit time.
        if (count >= 5) {
            PrefsUtil.putLong("submit_user_correct_limit", System.currentTimeMillis())
        }
        // 发送成功后将结果传递出去
        SafeExecutor.getInstance().execute(
            "Continuation.safeResume",
            SafeResumeAction(continuation, it)
        )
    }
}
