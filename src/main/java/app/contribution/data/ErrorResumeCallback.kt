/*
 * Ignores the response and the status code, and on every call resumes the waiting caller with a
 * bare Throwable, so the suspend call always ends in an exception.
 */
package app.contribution.data

import api.writing.ArticlePage
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException
import app.util2.ApiRequests

class ErrorResumeCallback(private val continuationRef: Continuation<ArticlePage>) : ApiRequests.ResponseListener<ArticlePage> {

    override fun onResponse(result: ArticlePage?, code: Int, headers: Map<String, List<String>>?) {
        result as ArticlePage?
        continuationRef.resumeWithException(Throwable())
    }
}
