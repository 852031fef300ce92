/*
 * Loads an episode's optimization diff. getDiffContent starts an IO coroutine that asks the server
 * for the diff and original file URLs, then launches two child coroutines that load each file into
 * its own LiveData through DiffContentLoader. A failed or non-http response calls getDiffContent
 * again, counting attempts in the shared retryCount. Once the limit is passed, both LiveData get
 * an empty string.
 */
package app.contribution3

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.writing.EpisodeList
import contribution.aitool.AiToolHelper
import contribution.aitool.OptimizerResponseCallback
import app.contribution.DiffResponse
import app.coroutine.BaseViewModel
import app.diagnostics2.ExceptionAwareCollector
import app.diagnostics2.HookHolder
import app.diagnostics2.LaunchSafeJob
import app.util2.ApiRequests
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class DiffContentViewModel: BaseViewModel()  {
    /**
     * AiToolHelper is created on the first load and reused for every later request.
     */
    private val differLazy = lazy { AiToolHelper() }// 延迟初始化
    var contentId = 0
    var contentInfo: EpisodeList.EpisodeSummary? = null

    var diffFileUrlLiveData = MutableLiveData<String>()
    var originalFileUrlLiveData = MutableLiveData<String>()

    var diffSource = ""

    private var retryCount = 0
    private val maxRetryCount = 2

    fun getDiffContent(episodeId: Int) {
        val holder = HookHolder<Unit>()
        // The launched job is wrapped in ExceptionAwareCollector and stored on the holder, and the
        // same holder goes to LaunchSafeJob along with the loading block.
        holder.hook = ExceptionAwareCollector<Unit>(viewModelScope.launch(Dispatchers.IO) {
            LaunchSafeJob(this, { loadDiffContent(episodeId) }, holder)
        })
    }

    private suspend fun CoroutineScope.loadDiffContent(episodeId: Int) {
        val differ = differLazy.value
        // Suspends until OptimizerResponseCallback resumes cont; the wait can be cancelled along
        // with the coroutine.
        val response: DiffResponse = suspendCancellableCoroutine { cont ->
            ApiRequests.getTyped(
                "/api/v2/novel/contribution/episodeOptimizeDiffer",
                hashMapOf("episode_id" to episodeId.toString()),
                DiffResponse::class.java,
                OptimizerResponseCallback(differ, cont)
            )
        }

        // Success needs both a successful response and a differ URL starting with "http". Null
        // data or a null URL counts as failure and goes to the retry path.
        if (ApiRequests.isSuccessResponse(response) && response.data?.differFileUrl?.startsWith("http") == true) {
            // Both launches are children of the current scope, so the two files load concurrently.
            launch {
                // The diff file is treated as new when the server reports it is not rendered yet;
                // the original file is always loaded with isNew false.
                DiffContentLoader(diffFileUrlLiveData, contentId, contentInfo).loadDiff(
                    episodeId,
                    diffUrl = response.data!!.differFileUrl,
                    isNew = !response.data!!.isRendered
                )
            }

            launch {
                DiffContentLoader(originalFileUrlLiveData, contentId, contentInfo).loadDiff(
                    episodeId,
                    diffUrl = response.data!!.originalFileUrl,
                    isNew = false
                )
            }
            // Resetting here gives a later call the full retry budget.
            retryCount = 0
            return
        }

        // With maxRetryCount 2 and a <= check, retries happen at counts 0, 1 and 2, so one call
        // makes up to four requests. Each retry starts a fresh coroutine.
        if (retryCount <= maxRetryCount) {
            retryCount++
            getDiffContent(episodeId)
        } else {
            retryCount = 0
            // postValue is needed because this runs on the IO dispatcher; the empty strings mark
            // both URLs as unavailable.
            diffFileUrlLiveData.postValue("")
            originalFileUrlLiveData.postValue("")
        }
    }
}
