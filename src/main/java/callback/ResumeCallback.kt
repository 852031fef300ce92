/*
 * Completes a suspended download lookup. When a search response with data arrives, it queues a
 * ContentInfoUpdater on DownloadManager2's executor and copies the image URL and title onto
 * matching download items. It then resumes the continuation with those items.
 */
package callback

import app.util2.ApiRequests
import app.util2.SafeExecutor
import app.diagnostics2.SafeResumeAction
import download5.ContentDownloadItem
import download5.ContentInfoUpdater
import download5.DownloadManager2
import app.fiction.model.SearchResponse
import kotlin.coroutines.Continuation

class ResumeCallback<T>(
    private val continuation: Continuation<List<ContentDownloadItem>>,
    private val items: List<ContentDownloadItem>
) :
    ApiRequests.ResponseListener<SearchResponse> {
    override fun onResponse(result: SearchResponse?, size: Int, extras: Map<String, List<String>>?) {
        if(result != null){
            val response = result as SearchResponse?

            if (response != null) {
                val searchContents = response.data
                if (searchContents != null) {
                    DownloadManager2.getInstance().apply {
                        DownloadManager2.executor.execute(ContentInfoUpdater(this, searchContents))
                    }


                    // Items are updated in place by matching contentId against each result id. If
                    // several results share an id, the last one wins.
                    for (item in items) {
                        for (search in searchContents) {
                            if (search.id == item.contentId) {
                                item.imageUrl = search.imageUrl
                                item.title = search.title
                            }
                        }
                    }
                }
            }
        }


        // This runs outside the null checks, so the caller resumes with the same list even when
        // the response or its data is null, just without new titles.
        SafeExecutor.createRethrowRunner().execute(
            "Continuation.safeResume",
            SafeResumeAction(
                continuation,
                items
            )
        )
    }
}
