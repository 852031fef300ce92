/*
 * Starts three independent requests that refresh the contribution screen: activity badges,
 * entry-point icons and daily ranking suggestions. Each result is posted to its own LiveData on
 * ContributionViewModel, so the requests may finish in any order.
 */
package app.contribution3

import app.home.suggestion2.SuggestionResponse
import app.model.response.BadgeResponse
import app.model.response.IconListResponse
import app.net.request.RequestBuilder
import app.util2.ApiRequests

class ReloadDataCoroutine(private val viewModel: ContributionViewModel) {

    fun run() {
        // Only a successful response is posted. A failed one leaves the previous achievements
        // value untouched.
        ApiRequests.getJson(
            "/api/contribution/authorActivityMenu",
            null,
            { result, code, headers ->
                if (ApiRequests.isSuccessResponse(result)) {
                    viewModel.achievements.postValue(result)
                }
            },
            BadgeResponse::class.java
        )
        ApiRequests.getJson("/api/contribution/authorEntryPoint", null,
            { result, code, headers ->
                if (ApiRequests.isSuccessResponse(result)) {
                    viewModel.certificate.postValue(result)
                }
            },
            IconListResponse::class.java
        )

        // Cache reads and cache writes are both skipped, so the ranking is fetched from the
        // network each time and is not stored.
        RequestBuilder.Options().apply {
            withParam("page_type", 9)
            setSkipCache(true)
            skipCacheWrite = true
        }.execute("GET", "/api/homepage/suggestions", SuggestionResponse::class.java).apply {
            // The ranking is posted even when the result is null, unlike the two calls above.
            successListener = RequestBuilder.ItemListener { result: SuggestionResponse? ->
                viewModel.dailyRankingList.postValue(result)
            }
            responseListener = ApiRequests.ResponseListener { _, _, _ -> }
        }
    }
}
