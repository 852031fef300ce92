/*
 * Fetches topics from the Android TopicsManager as a suspend call and turns the platform answer
 * into a TopicsResult of Topic2 values. getTopics first asks createRequest for the platform
 * request, which subclasses can override to add fields, then suspends until the callback fires on
 * TopicsExecutor.executor. A success resumes with the response and an error rethrows the exception
 * from getTopics. reset, handleError and close do nothing here.
 */
package app.topics

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager
import android.annotation.SuppressLint
import android.os.OutcomeReceiver
import app.dialog4.TextSelectionHelper
import app.measurement.TopicsExecutor
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

@SuppressLint("NewApi")
open class TopicsManagerImplCommon(val topicsManager: TopicsManager) : TopicsManagerBase() {

    override fun reset() {}

    override fun handleError(cause: TextSelectionHelper) {}

    override fun close() {
        // Do nothing.
    }

    suspend fun getTopics(request: TopicsRequest): TopicsResult {
        val systemRequest = createRequest(request)
        // Bridges the callback to the coroutine; if the caller is cancelled first, the coroutine
        // ends with cancellation and a later callback's resume is ignored.
        val response = suspendCancellableCoroutine<GetTopicsResponse> { continuation ->
            topicsManager.getTopics(
                systemRequest, TopicsExecutor.executor,
                object : OutcomeReceiver<GetTopicsResponse, Exception> {
                    override fun onResult(result: GetTopicsResponse) = continuation.resume(result)

                    override fun onError(error: Exception) = continuation.resumeWithException(error)
                }
            )
        }
        // Copies each platform topic in response order; an empty response gives an empty result.
        val topics = ArrayList<Topic2>()
        for (topic in response.getTopics()) {
            topics.add(
                Topic2(
                    topic.getTaxonomyVersion(),
                    topic.getModelVersion(), topic.getTopicId()
                )
            )
        }
        return TopicsResult(topics)
    }

    /**
     * Base request sets only the SDK name; RequestTopicsManager overrides this to add the
     * observation flag.
     */
    open fun createRequest(request: TopicsRequest): GetTopicsRequest {
        return GetTopicsRequest.Builder()
            .setAdsSdkName(request.adsSdkName)
            .build()
    }
}
