/*
 * Wraps remote search endpoints as suspend functions: each starts a request with a callback that
 * receives the coroutine continuation, then suspends until it is resumed. Entries from
 * fetchSearchRankingParams carry parameter maps suited to fetchSearchContentRankings. Only the tab
 * list is kept between calls, in typeItems.
 */
package app.search2

import android.net.Uri
import app.ranking3.RankingFilterResponse
import app.feed.model.RankingListResponse
import app.feed.model.TagListResponse2
import app.net.request.RequestBuilder
import app.util2.ApiRequests
import app.util2.ConditionalSelector
import feed2.ContentListCallback
import feed2.DetailCallback
import feed2.SearchRemoteDataSource
import feed2.SearchTypesCallback
import feed2.SearchTypesMapCallback
import feed2.TopicCallback
import kotlinx.coroutines.suspendCancellableCoroutine
import mobi.renvitec.home.base.model.SearchTypesResultModel
import kotlin.coroutines.suspendCoroutine

class SearchRepository(val api: SearchRemoteDataSource) {

    /**
     * Only a non-empty list here short-circuits fetchTabs, and it is returned for any cacheKey or
     * source.
     */
    private var typeItems: List<SearchTypesResultModel.TypeItem>? = null

    suspend fun fetchSearchRankingParams(): List<Triple<String, String, HashMap<String, String>>> {
        val list = mutableListOf<Triple<String, String, HashMap<String, String>>>()
        // Cancelling the calling coroutine also cancels this wait.
        val result: RankingFilterResponse? = suspendCancellableCoroutine { cont ->
            ApiRequests.getJson(
                "/api/rankings/newFilters",
                mapOf("page_source" to "1"),
                ContentListCallback(cont),
                RankingFilterResponse::class.java
            )
        }
        // Yields one entry per second-level filter that has a third-level item; null levels are
        // skipped.
        result?.topFilterItems?.forEach { top ->
            val firstName = top?.name ?: ""
            top?.secondFilterItems?.forEach { second ->
                val secondName = second?.name ?: ""
                // Each second-level filter contributes its first third-level item
                second?.thirdFilterItems?.firstOrNull()?.let { third ->
                    val topicKey = third.rankingTopicKey ?: ""
                    val params = third.params ?: HashMap()
                    // Joins both names with a dash, e.g. "Hot" and "Week" give "Hot-Week"; a
                    // missing name leaves that side empty.
                    list.add(Triple("$firstName-$secondName", topicKey, params))
                }
            }
        }
        return list
    }

    suspend fun fetchSearchContentRankings(rankingParams: Map<String, String>): List<RankingListResponse.RankingItem> {
        val ranking: RankingListResponse? = suspendCancellableCoroutine { cont ->
            ApiRequests.getJson(
                "/api/rankings/newContentRankingList",
                rankingParams,
                TopicCallback(cont),
                RankingListResponse::class.java
            )
        }
        // At most 10 items; a null response or null data gives an empty list.
        return ranking?.data?.take(10) ?: emptyList()
    }

    suspend fun fetchTabs(cacheKey: Uri, source: Boolean): List<SearchTypesResultModel.TypeItem>? {
        if (typeItems?.isNotEmpty() == true) {
            return typeItems
        }
        // Unlike the other fetches, this wait uses suspendCoroutine and is not cancellable.
        val result: List<SearchTypesResultModel.TypeItem>? = suspendCoroutine { cont ->
            val urlString = "/api/v2/renvitec-api/serach/" + ConditionalSelector.select(source, "tabNew", "tab")

            val options = RequestBuilder.Options()
            options.withUriParam("from", cacheKey, 1)
            options.withUriParam("content_type", cacheKey, null)
            options.withUriParam("REFERRER_PAGE_SOURCE_DETAIL", cacheKey, null)
            val request = options.get3(urlString, SearchTypesResultModel::class.java)
            request.successListener = SearchTypesCallback<SearchTypesResultModel>(cont)
            request.responseListener = SearchTypesMapCallback<SearchTypesResultModel>(cont)
        }
        // A null result keeps any earlier cache; an empty list is stored but still causes a
        // refetch next time.
        if (result != null) {
            typeItems = result
        }
        return result
    }

    suspend fun fetchTopTags(): List<TagListResponse2.TagItem>? {
        val result: TagListResponse2? = suspendCancellableCoroutine { cont ->
            ApiRequests.getJson(
                "/api/v2/renvitec-api/rank/topTags",
                null,
                DetailCallback(cont),
                TagListResponse2::class.java
            )
        }
        // Null response or data returns null rather than an empty list; otherwise at most 15 tags.
        return result?.data?.take(15)
    }
}
