/*
 * Suspends until a non-cached contents request for the given user calls back, then posts the
 * returned data to contributionList. The success listener resumes with the model, and the response
 * listener resumes with null.
 */
package app.contribution2

import mobi.renvitec.module.usercenter.models.BookListModel
import app.net.request.RequestBuilder
import kotlin.coroutines.suspendCoroutine

suspend fun UserContributionViewModel.fetchContribution(userId: String?) {
    val response = suspendCoroutine<BookListModel?> { continuation ->
        val options = RequestBuilder.Options()
        options.withParam("user_id", userId)
        options.cacheable = false
        val result = options.execute(
            "GET",
            "/api/v2/renvitec-api/userZone/contents",
            BookListModel::class.java
        )
        result.successListener = ContributionContinuationCallback(continuation)
        result.responseListener = ContributionResponseListener(continuation)
    }
    // A null result, as produced by the response listener, leaves contributionList unchanged.
    if (response != null) {
        contributionList.postValue(response.data)
    }
}
