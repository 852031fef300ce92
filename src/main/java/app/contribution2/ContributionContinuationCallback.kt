/*
 * Turns the success callback of a book list request into a coroutine resume carrying the returned
 * model. The resume is run by SafeExecutor's rethrow runner, labelled "Continuation.safeResume".
 */
package app.contribution2

import mobi.renvitec.module.usercenter.models.BookListModel
import app.callbacks3.BaseResponse
import app.diagnostics2.SafeResumeAction
import app.net.request.RequestBuilder
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation

class ContributionContinuationCallback(
    private val continuation: Continuation<BookListModel>
) : RequestBuilder.ItemListener<BookListModel> {

    override fun onSuccess(resultModel: BookListModel) {
        SafeExecutor.createRethrowRunner().execute(
            "Continuation.safeResume",
            SafeResumeAction(continuation, resultModel)
        )
    }
}
