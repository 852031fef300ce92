/*
 * Loads a book's episode list and its official-dub flag map concurrently, then merges them into
 * one result for the caller. When both requests finish, each episode whose id appears in the map
 * is flagged, and the list is stored on the episode repository. The order data is then read from
 * the cache, and only after that is the caller's continuation resumed. A missing episode response
 * gives a Failed result, but the order load still runs and the caller is still resumed.
 */
package episodes

import android.text.TextUtils
import net.telvirix.DataResponseCallback
import net.telvirix.OrderFetchCallback
import net.telvirix.ResultResponseCallback
import app.cache4.CacheAccess
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import app.fiction.model.EpisodeListResponse
import app.callbacks3.BooleanMapResponse
import ugc.UgcEpisodeApi
import app.util2.ApiRequests
import app.util2.SafeExecutor
import app.util2.ValueStore
import java.util.HashMap
import kotlin.coroutines.resume

suspend fun CoroutineScope.loadEpisodes(
    useCase: EpisodeInfosUseCase,
    resultContinuation: CancellableContinuation<Result<EpisodeListResponse>>
) {
    // Both requests start with async before either is awaited, so they run in parallel. Each
    // request's callback receives the continuation it belongs to.
    val episodeTask: Deferred<Result<EpisodeListResponse?>> = async {
        val episodeRepository = useCase.episodeRepository
        suspendCancellableCoroutine { continuation: CancellableContinuation<Result<EpisodeListResponse?>> ->
            val bookId = episodeRepository.code
            UgcEpisodeApi.fetchEpisodes(bookId, DataResponseCallback<EpisodeListResponse>(continuation))
        }
    }

    val officialTask: Deferred<Result<BooleanMapResponse?>> = async {
        val episodeRepository = useCase.episodeRepository
        suspendCancellableCoroutine { continuation: CancellableContinuation<Result<BooleanMapResponse?>> ->
            val params = HashMap<String, String>()
            // The same repository code serves as the book id above and as content_id here.
            params["content_id"] = episodeRepository.code.toString()

            // The language parameter is sent only when the stored value is neither null nor empty.
            val language = ValueStore.get("pageLanguage") as String?
            if (!TextUtils.isEmpty(language)) {
                params["_language"] = language.toString()
            }

            val callback = ResultResponseCallback<BooleanMapResponse>(continuation)
            ApiRequests.getJson(
                "/api/v2/audio/noveldub/officialChapterList",
                params,
                callback,
                BooleanMapResponse::class.java
            )
        }
    }

    val repository = useCase.episodeRepository
    // Both requests are already running, so awaiting episodes first does not lengthen the total
    // wait.
    val episodeResult = episodeTask.await()
    val rawResponse = episodeResult.value
    val officialResult = officialTask.await()
    val officialResponse = officialResult.value

    val result = suspendCancellableCoroutine { continuation: CancellableContinuation<Result<EpisodeListResponse>> ->
        if (rawResponse == null) {
            // A null episode list becomes Failed with an empty response, and repository.response
            // is left unchanged.
            val failed = Result.Failed(EpisodeListResponse())
            // The isActive check skips resuming a continuation that has already been cancelled or
            // completed.
            SafeExecutor.createRethrowRunner().execute("Continuation.safeResume") {
                if (continuation.isActive) continuation.resume(failed)
            }
            return@suspendCancellableCoroutine
        }

        val mapToProcess = officialResponse?.data
        // An empty map is treated like a missing one, so no episode flags change.
        val validMap = if (mapToProcess == null || mapToProcess.isEmpty()) null else mapToProcess

        if (validMap != null) {
            val episodesToProcess = rawResponse.data
            val validEpisodes = if (episodesToProcess == null || episodesToProcess.isEmpty()) null else episodesToProcess

            if (validEpisodes != null) {
                // Flags the episodes listed in the official dub map
                for (episode in validEpisodes) {
                    val idStr = episode.id.toString()
                    // Episodes absent from the map keep their current hasOfficialDub. For an id
                    // present in the map, a value of true sets the flag and false or null clears
                    // it. For example, the entry "7"->false sets episode 7 to false.
                    if (validMap.containsKey(idStr)) {
                        episode.hasOfficialDub = validMap[idStr] == true
                    }
                }
            }
        }

        // The merged list is stored on the repository before it is reported as Success.
        repository.response = rawResponse
        val success = Result.Success(rawResponse)
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume") {
            if (continuation.isActive) continuation.resume(success)
        }
    }

    // Loads the order data before the episode result is delivered
    val orderTask = async {
        val orderRepository = useCase.orderRepository
        suspendCancellableCoroutine { continuation: CancellableContinuation<Result<Boolean>> ->
            CacheAccess.getInstance().get(orderRepository.cacheKey, OrderFetchCallback(orderRepository, continuation))
        }
    }
    // Delivery of the result waits until the order fetch completes, and that fetch's own Boolean
    // result is discarded.
    orderTask.await()

    SafeExecutor.createRethrowRunner().execute("Continuation.safeResume") {
        if (resultContinuation.isActive) resultContinuation.resume(result)
    }
}
