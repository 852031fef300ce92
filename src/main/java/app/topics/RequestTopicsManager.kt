/*
 * Wraps the system TopicsManager like the plain context variant, but builds requests that also
 * carry the caller's observation-recording choice.
 */
package app.topics

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.TopicsManager
import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("NewApi", "ClassVerificationFailure")
class RequestTopicsManager
constructor(context: Context) : TopicsManagerImplCommon(context.getSystemService<TopicsManager?>(
        TopicsManager::class.java)!!) {

    // Replaces the base request, which sets only the SDK name, so getTopics also passes
    // shouldRecordObservation to the platform.
    override fun createRequest(request: TopicsRequest): GetTopicsRequest {
        return GetTopicsRequest.Builder()
            .setAdsSdkName(request.adsSdkName)
            .setShouldRecordObservation(request.shouldRecordObservation)
            .build()
    }
}
