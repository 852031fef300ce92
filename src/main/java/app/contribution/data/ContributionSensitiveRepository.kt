/*
 * Fetches sensitive-content label counts remotely, then merges them with a JSON array of local
 * words held in sensitiveWords. The merge adjusts remote counts in place and appends words found
 * only locally.
 */
package app.contribution.data

import com.alibaba.fastjson.JSON
import app.contribution.GetRemoteSensitiveTipsSuspend
import app.contribution.SensitiveTipDataSource
import api.writing.LabelCount
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resumeWithException

class ContributionSensitiveRepository(
    contentType: String? = null,
    contentId: String? = null,
    var remoteDataSource: SensitiveTipDataSource = SensitiveTipDataSource()
) {
    var sensitiveWords: String? = null
    suspend fun getTipInfo(contributionType: Int, contentId: Int, originalLanguage: Int): List<LabelCount> {
        // Cancelling the caller cancels the GlobalScope job, and a job that fails while the caller
        // still waits fails the caller with the same cause.
        var remoteList = suspendCancellableCoroutine<List<LabelCount>> { cont ->
            val job = GlobalScope.launch { GetRemoteSensitiveTipsSuspend(contentId, remoteDataSource, cont, contributionType, originalLanguage)(this) }
            cont.invokeOnCancellation { job.cancel() }
            job.invokeOnCompletion { cause -> if (cause != null && cont.isActive) cont.resumeWithException(cause) }
        }

        // An empty list, or a parse result that is not a list, returns the remote list unchanged.
        val parsedData: List<String>? = JSON.parse(sensitiveWords) as? List<String>

        if (parsedData.isNullOrEmpty()) {
            return remoteList
        }
        val oval = mutableListOf<LabelCount>()
        remoteList.forEach {
            // Example with local [a]: remote a:0 becomes a:1, b:0 stays, c:1 becomes c:0, and d:2
            // is dropped because no branch matches.
            when {
                parsedData.contains(it.label) -> {
                    if (it.count == 0) {
                        it.count = 1
                    }
                    oval.add(it)
                }
                it.count == 0 -> {
                    oval.add(it)
                }
                it.count == 1 -> {
                    it.count = 0
                    oval.add(it)
                }
            }
        }
        // Local words absent from the remote list are appended with count 2; for example, local
        // [x] adds x:2.
        parsedData.forEach {
            if (remoteList.none { item -> item.label == it }) {
                oval.add(LabelCount(it, 2))
            }
        }
        remoteList = oval
        return remoteList
    }
}
