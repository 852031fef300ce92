/*
 * On any response callback, resumes the waiting coroutine with null and ignores the received body,
 * status code and headers. SafeExecutor's rethrow runner performs the resume.
 */
package app.contribution2

import app.diagnostics2.SafeResumeAction
import mobi.renvitec.module.usercenter.models.BookListModel
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation

class ContributionResponseListener(
    private val continuation: Continuation<BookListModel>
) : ApiRequests.ResponseListener<BookListModel> {

    override fun onResponse(data: BookListModel?, callCode: Int, headers: Map<String, List<String>>?) {
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(continuation, null))
    }
}
