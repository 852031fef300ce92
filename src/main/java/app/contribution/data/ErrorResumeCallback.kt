package app.contribution.data

import api.writing.ArticlePage
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException
import app.util2.ApiRequests

class ErrorResumeCallback<T>(private val continuationRef: Continuation<ArticlePage>) : ApiRequests.ResponseListener {

    /**
     * Every response, whatever its code or body, ends the wait with a Throwable.
     */
    override fun onResponse(result: Any?, code: Int, headers: Map<String?, List<String>?>?) {
        result as ArticlePage?
        continuationRef.resumeWithException(Throwable())
    }
}
