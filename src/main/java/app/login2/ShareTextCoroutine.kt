/*
 * Fetches share text for an item's content id and stores it in the item's message. The call
 * suspends until the continuation handed to the callback resumes.
 */
package app.login2

import app.comic.model.ShareResponse
import app.util2.ApiRequests
import app.util2.ResponseCallback2
import kotlin.coroutines.suspendCoroutine
import viewmodel2.ViewState

suspend fun shareTextIfNeeded(item: ViewState) {
  // The !! throws before any request is made when playInfo is null.
  val params = mapOf("content_id" to item.playInfo!!.id.toString())
  val response = suspendCoroutine<ShareResponse> { continuation ->
    ApiRequests.getJson(
      "/api/content/getContentShareText",
      params,
      ResponseCallback2(continuation),
      ShareResponse::class.java
    )
  }
  item.message = response.data.text
}
