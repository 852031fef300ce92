/*
 * Resumes the props record coroutine with null whenever the response callback fires, whatever
 * data, code or headers arrive. The resume goes through SafeExecutor's rethrow runner.
 */
package app.contribution2

import app.contribution.model.PropsRecordResponse
import app.diagnostics2.SafeResumeAction
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation

class ResumeListener(private val continuation: Continuation<PropsRecordResponse?>) :
    ApiRequests.ResponseListener<PropsRecordResponse> {
    override fun onResponse(data: PropsRecordResponse?, callCode: Int, headers: Map<String, List<String>>?) {
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(continuation, null))
    }
}
