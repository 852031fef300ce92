package app.contribution.data

import app.callbacks3.BaseResponse
import app.diagnostics2.SafeResumeAction
import api.writing.ArticlePage
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException
import app.net.request.RequestBuilder
import app.util2.SafeExecutor

// Handler for safe resume callback when processing API response
class SafeResumeCallback(remoteSource: ContributionRemoteSource, private val cont: Continuation<ArticlePage>) : RequestBuilder.ItemListener<ArticlePage> {

    override fun onSuccess(baseResponse: ArticlePage) {
        val articlePageResponse = baseResponse as ArticlePage
        // True only when data is non-null with at least one element; the toMutableList copy does
        // not change the result.
        val hasValidData = articlePageResponse.data
            ?.toMutableList()
            ?.isNullOrEmpty()
            ?.not() ?: false

        if (hasValidData) {
            // Non-empty pages resume through the rethrowing runner under this label.
            SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(cont, articlePageResponse))
        } else {
            // A missing or empty page resumes the caller with a bare Throwable.
            cont.resumeWithException(Throwable())
        }
    }
}
