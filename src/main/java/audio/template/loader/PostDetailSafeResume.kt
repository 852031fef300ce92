/*
 * Progress callback that ignores updates until the ProgressResult reports finished. It then
 * resumes the waiting coroutine with the stored detail model's data through a rethrowing safe
 * runner.
 */
package audio.template.loader

import app.diagnostics2.SafeResumeAction
import app.util2.SafeExecutor
import download4.ProgressResult
import kotlin.coroutines.Continuation
import mobi.renvitec.community.audio.template.ValroDexDetailApiModel
import mobi.renvitec.community.audio.template.ValroDexDetailResultModel

class PostDetailSafeResume(
    private val continuation: Continuation<ValroDexDetailResultModel>,
    private val resultModel: ValroDexDetailApiModel
) : (ProgressResult<Any>) -> Unit {
    override fun invoke(data: ProgressResult<Any>) {
        if (data.isFinished) {
            val result = resultModel.data
            SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(continuation, result))
        }
    }

}
