/*
 * Turns the callback-based game center HTTP requests into suspend functions and keeps a
 * comma-separated list of recently played game ids in a cache. fetchRecentGames reads that list
 * from the RecentGameFetcher and sends it to the server as a parameter. cacheGame writes the list
 * back with the given id moved to the front. Each request resumes its coroutine with whatever
 * response object the callback passes, which may be null.
 */
package gamecenter

import android.text.TextUtils
import app.cache4.CacheAccess
import app.callbacks3.BaseResponse
import app.gamecenter.RecentGameFetcher
import continuation4.GameCenterRemoteDataSource
import app.util2.ApiRequests
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import model.AwardResponse
import model.BannerResponse
import model.TagResponse

class GameCenterRepository(
    val service: RecentGameFetcher,
    val client: GameCenterRemoteDataSource) {

    suspend fun fetchBanners(): List<BannerResponse.BannerData.Banner2>? {
        // The coroutine stays suspended until the callback runs; the error and extra callback
        // arguments are ignored, so a failed request surfaces only as a null response.
        val result = suspendCoroutine<BannerResponse?> { continuation ->
            ApiRequests.getTyped("/api/v2/new/activity/gameCenter/banner",
                null,
                BannerResponse::class.java,
                { response, _, _ -> continuation.resume(response) })
        }
        // Null when the response, its data or its banner list is missing.
        return result?.data?.banners
    }

    suspend fun fetchTags(): List<TagResponse.TagItem>? {
        val result = suspendCoroutine<TagResponse?> { continuation ->
            ApiRequests.getTyped("/api/v2/new/activity/gameCenter/tags",
                null,
                TagResponse::class.java,
                { response, _, _ -> continuation.resume(response) })
        }
        return result?.data
    }

    suspend fun fetchRecentGames(): List<AwardResponse.AwardItem>? {
        val recentGameIds = service.fetchRecentGames()
        // With no cached recent ids there is nothing to ask for, so no request is sent and the
        // result is null.
        if (recentGameIds.isNullOrEmpty()) {
            return null
        }
        val result = suspendCoroutine<AwardResponse?> { continuation ->
            ApiRequests.getTyped("/api/v2/new/activity/gameCenter/recent",
                mapOf("recent_game_ids" to recentGameIds),
                AwardResponse::class.java,
                { response, _, _ -> continuation.resume(response) })
        }
        return result?.data
    }

    /**
     * Returns the whole response instead of unwrapping data, so callers get null when the callback
     * passes null.
     */
    suspend fun recordGameClick(id: Int) = suspendCoroutine<BaseResponse?> { continuation ->
        ApiRequests.getTyped("/api/v2/new/activity/gameCenter/gameClick",
            mapOf("id" to id.toString()),
            BaseResponse::class.java,
            { response, _, _ -> continuation.resume(response) })
    }

    suspend fun cacheGame(id: Int): Boolean {
        var newIds = service.fetchRecentGames()
        // Moves id to the front without duplicating it: cached "5,3,7" with id 3 splits to
        // [5,3,7], removing "3" gives [5,7], and the result is "3,5,7". An empty cache yields just
        // "3".
        newIds = if (!newIds.isNullOrEmpty()) {
            "$id," + TextUtils.join(",",
                newIds.split(",").toMutableList().also {
                    it.removeAll { entry -> entry == id.toString() }
                })
        } else {
            "$id"
        }

        // Resumes with CacheAccess.isSuccess of whatever the cache put callback reports.
        return suspendCoroutine { continuation ->
            CacheAccess.CacheUtils.getInstance().put("renvitec:game:center:recent", newIds) {
                continuation.resume(CacheAccess.isSuccess(it))
            }
        }
    }

    companion object {

        @Volatile
        var instance: GameCenterRepository? = null
    }
}
