/*
 * Fetches contribution settings and, for a positive id, that item's content info over GET
 * requests, then combines the two responses into labeled sensitive tips. Each request is bridged
 * into a coroutine with suspendCoroutine, and the success or response listener attached to that
 * request resumes it. Both requests run as async jobs in the caller's scope. The finished list is
 * delivered by resuming the continuation passed to the constructor.
 */
package app.contribution

import api.writing.ContentSyncResponse
import api.writing.LabelCount
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import app.diagnostics2.SafeResumeAction
import app.net.request.RequestBuilder
import app.util2.SafeExecutor
import kotlin.coroutines.suspendCoroutine

class GetRemoteSensitiveTipsSuspend(
    val id: Int,
    val dataSource: SensitiveTipDataSource,
    val continuation: Continuation<List<LabelCount>>,
    val contentType: Int,
    val language: Int
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Started before the id check, so it runs concurrently with the content-info request when
        // that request is made.
        val getContributeInfo = scope.async {
            suspendCoroutine<ContentSyncResponse> {
                val options = RequestBuilder.Options()
                options.withParam("content_type", contentType)
                options.withParam("original_language", language)
                val request = options.execute("GET", "/api/contribution/getContributeInfo", ContentSyncResponse::class.java)
                request.successListener = ContributeInfoSuccessListener(it)
                request.responseListener = ContributeInfoErrorListener(it)
            }
        }
        // A non-positive id skips the content-info request, and null is passed in its place.
        val list = if (id <= 0) {
            dataSource.buildSensitiveTips(null, getContributeInfo.await())
        } else {
            val contentInfo = scope.async {
                suspendCoroutine<ContentSyncResponse> {
                    val options = RequestBuilder.Options()
                    options.withParam("id", id)
                    val request = options.execute("GET", "/api/contribution/contentInfo", ContentSyncResponse::class.java)
                    request.successListener = ContentInfoSuccessListener(it)
                    request.responseListener = ContentInfoErrorListener(it)
                }
            }
            dataSource.buildSensitiveTips(contentInfo.await(), getContributeInfo.await())
        }
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(continuation, list))
    }

}
