/*
 * Suspends until a POST to url with ugc_content_id and type 1 answers. It resumes with true from
 * the success listener and with false from the response listener. Both listeners resume the same
 * continuation, and RequestBuilder decides which one fires.
 */
package ugc

import app.callbacks3.BaseResponse
import app.diagnostics2.safeResume
import app.net.request.RequestBuilder
import app.util2.ApiRequests
import kotlin.coroutines.suspendCoroutine

class UgcRequestSender {
    
    suspend fun postUgcContent(ugcContentId: Int, url: String?): Boolean = suspendCoroutine { continuation ->
        val options = RequestBuilder.Options().apply { 
            withParam("ugc_content_id", ugcContentId)
            withParam("type", 1)
            cacheTimeout = -1
        }
        val req = options.execute("POST", url, BaseResponse::class.java)
        req.successListener = RequestBuilder.ItemListener {
            continuation.safeResume(true)
        }
        req.responseListener = ApiRequests.ResponseListener { _, _, _ ->
            continuation.safeResume(false)
        }
    }
    
}
