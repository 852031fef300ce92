/*
 * Fetches share text for a content item from the content share-text endpoint by wrapping the
 * callback-based ApiRequests.get in suspendCoroutine.
 */
package share4

import app.comic.model.ShareResponse
import app.util2.ApiRequests
import app.util2.ResponseCallback2
import kotlin.coroutines.suspendCoroutine

object ShareHelper {
    /**
     * Sends content_id, scenes and share_source as strings, using the enums' requestParam values,
     * and suspends until the callback holding the continuation resumes it. Any exception, from the
     * request or from reading response.data.text, returns null.
     */
    suspend fun requestShareContent(targetId: Int, scene: ShareScene, platform: SharePlatform): String? {
        return try {
            val params = mapOf(
                "content_id" to targetId.toString(),
                "scenes" to scene.requestParam.toString(),
                "share_source" to platform.requestParam.toString()
            )
            val response = suspendCoroutine<ShareResponse> { continuation ->
                ApiRequests.get(
                    "/api/content/getContentShareText",
                    params,
                    ResponseCallback2(continuation),
                    ShareResponse::class.java
                )
            }
            response.data.text
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Same request with raw numeric codes in place of the enums; errors also return null.
     */
    suspend fun requestShareContentByParam(targetId: Int, scene: Int, platform: Int): String? {
        return try {
            val params = mapOf(
                "content_id" to targetId.toString(),
                "scenes" to scene.toString(),
                "share_source" to platform.toString()
            )
            val response = suspendCoroutine<ShareResponse> { continuation ->
                ApiRequests.get(
                    "/api/content/getContentShareText",
                    params,
                    ResponseCallback2(continuation),
                    ShareResponse::class.java
                )
            }
            response.data.text
        } catch (e: Exception) {
            null
        }
    }
}
