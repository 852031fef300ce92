/*
 * Loads the collection's details for the view model's query, then publishes them to the state flow
 * and to the channels for the hot and new orders.
 */
package contentlist.dialogfiction

import app.discover.allnovel.BannerResponse
import app.net.request.RequestBuilder
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun DialogAndFictionListViewModel.fetchCollectionInfo() {
    val collectionInfo = suspendCancellableCoroutine<BannerResponse> { continuation ->
        val request = RequestBuilder.Options().apply {
            withParam("collection_id", query)
            cacheTimeout = 0L
            setSkipCache(true)
            cacheTimeout = -1L
        }.execute("POST", "/api/v2/example-api/collection/collectionInfo", BannerResponse::class.java)
        request.successListener = CollectionInfoSuccessListener(this, continuation)
        request.responseListener = CollectionInfoErrorListener(this, continuation)
    }
    // Execution gets here only when the success listener resumed; a cancellation by either
    // listener throws here and leaves the state and channels untouched.
    this.collectionInfo.value = collectionInfo
    getOrderFlow("hot").send(collectionInfo)
    getOrderFlow("new").send(collectionInfo)
}
