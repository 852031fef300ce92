/*
 * Loads the download list and fills in missing titles from the server.
 * fetchDownloadsWithContentInfo suspends twice. First it waits until a CallbackListTask on
 * DownloadManager2's executor hands the list to a ContinuationResumer. Then, when no title is
 * missing, the list is resumed back unchanged. Otherwise, a form POST completes through a
 * ResumeCallback that also holds the download list. The companion creates one shared instance
 * lazily.
 */
package homepage.mine.bookcase

import android.text.TextUtils
import app.diagnostics2.SafeResumeAction
import app.fiction.model.SearchResponse
import app.util2.ApiRequests
import app.util2.SafeExecutor
import callback.ContentInfoSource
import callback.ResumeCallback
import continuation3.ContinuationResumer
import continuation3.DownloadsSource
import download5.CallbackListTask
import download5.ContentDownloadItem
import download5.DownloadManager2
import kotlin.coroutines.suspendCoroutine

class MineBookcaseRepository private constructor(
    private val downloadsSource: DownloadsSource,
    private val contentInfoSource: ContentInfoSource
) {
    suspend fun fetchDownloadsWithContentInfo(): List<ContentDownloadItem> {
        // The suspension ends only when the callback resumes the continuation. Resuming it twice
        // would throw IllegalStateException.
        val downloadList = suspendCoroutine<List<ContentDownloadItem>> { cont ->
            val downloadManager = DownloadManager2.getInstance()
            val callback = ContinuationResumer<List<ContentDownloadItem>>(cont)
            val task = CallbackListTask(downloadManager, callback)
            DownloadManager2.executor.execute(task)
        }
        // Only items with a null title are collected. For items 1 (titled), 2 (null) and 5 (null),
        // missingIds is [2, 5] and the ids parameter becomes "2,5".
        val missingIds = mutableListOf<Int>()
        val allIds = mutableListOf<Int>()
        for (item in downloadList) {
            if (item.title == null) missingIds.add(item.contentId)
            allIds.add(item.contentId)
        }
        val params = hashMapOf<String, String>()
        params["ids"] = TextUtils.join(",", missingIds)
        val itemInfos = suspendCoroutine<List<ContentDownloadItem>> { cont ->
            if (missingIds.isEmpty()) {
                // With nothing to look up, the original list is resumed through the executor, and
                // no request is sent.
                val action = SafeResumeAction(cont, downloadList)
                SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", action)
            } else {
                val url = "/api/content/info"
                // The ResumeCallback receives both the continuation and the original list. What
                // this suspension returns is decided there.
                ApiRequests.postForm(url, null, params,
                    ResumeCallback<List<ContentDownloadItem>>(cont, downloadList), SearchResponse::class.java)
            }
        }
        return itemInfos
    }

    companion object {

        object MineBookcaseRepositoryInstantiator : () -> MineBookcaseRepository {
            override fun invoke(): MineBookcaseRepository {
                return MineBookcaseRepository(DownloadsSource(), ContentInfoSource())
            }
        }
        /**
         * Kotlin's default lazy mode is synchronized, so the instantiator runs once, on first
         * access, even across threads.
         */
        val repositoryInstance by lazy(
            MineBookcaseRepositoryInstantiator
        )
    }
}
