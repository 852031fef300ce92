/*
 * Loads one episode through a ContentLoader, writes good server results to EpisodeCache, and falls
 * back to a database copy when the server returns nothing. A response with a non-empty status is
 * always returned, cached or not. When PreloadUtil is enabled, each outcome also clears or marks
 * the preload failure state in the background. Database fallback logs analytics events and hands
 * the restored item back to the loader through update before returning it.
 */
package reader.loader

import android.os.Bundle
import app.cache2.CachedEpisode
import app.cache2.EpisodeCache
import app.fiction.model.BaseEpisode
import handler.WorkerHelper
import preload.ClearFailedOnce
import preload.MarkFailedOnce
import preload.PreloadUtil
import app.reader.ContentLoader
import app.util2.ApiRequests
import app.util2.FirebaseBridge
import app.util2.LanguageManager
import app.util2.LanguageSupport

class ContentEpisodeLoader<T : BaseEpisode>(private val contentLoader: ContentLoader<T>) {
    private val TAG: String = "ContentEpisodeLoader"

    suspend fun load(params: Map<String, String>, isPreload: Boolean): T? {
        var language = params["_language"]
        val server = contentLoader.fetchWithParams(params, isPreload)
        if (server != null) {
            if (!server.status.isNullOrEmpty()) {
                // Caching requires a success response, error code zero, and positive episode and
                // content ids, so an id of zero blocks caching.
                var use = ApiRequests.isSuccessResponse(server) && server.errorCode == 0 && server.episodeId > 0 && server.contentId > 0
                // A paid episode with a positive price is never cached, even when every other
                // check passes.
                if (server.isFee && server.price > 0) {
                    use = false
                }
                if (use) {
                    if (!isPreload) {
                        // A request with no _language counts as the current language. A request
                        // for another language is returned but not cached.
                        if (language == null || language == LanguageManager.getCurrentLanguage()) {
                            EpisodeCache.cacheEpisode(server, false)
                        }
                    }
                } else {
                    CacheFeeLogLambda(server)
                }
                if (PreloadUtil.isEnabled()) {
                    WorkerHelper.runInBackground(ClearFailedOnce)
                }
            } else {
                // A response with a null or empty status marks the preload as failed but is still
                // returned to the caller.
                if (PreloadUtil.isEnabled()) {
                    WorkerHelper.runInBackground(MarkFailedOnce)
                }
            }
            return server
        } else {
            if (PreloadUtil.isEnabled()) {
                WorkerHelper.runInBackground(MarkFailedOnce)
            }
            // Preload requests get no database fallback and return null at once.
            if (isPreload) {
                return null
            }
            if (LanguageSupport.isCurrentLanguageSupported()) {
                UnstableLanguageLogLambda
            } else {
                // Fall back to the episode stored in the local database
                val cache: CachedEpisode? = EpisodeCache.getEpisode(params)
                var data: String? = cache?.data
                // Both the cache row and its data string must exist before findItem parses it. If
                // findItem yields null, the method returns null.
                if (cache != null && data != null) {
                    val local = contentLoader.findItem(data)
                    if (local != null) {
                        app.diagnostics2.DebugLog.d(TAG, UseDbEpisodeLogLambda(params, cache))
                        val bundle = Bundle()
                        bundle.putInt("content_id", local.contentId)
                        bundle.putInt("episode_id", local.episodeId)
                        FirebaseBridge.logAnalyticsEvent("UseDBContent", bundle)
                        // Rows flagged uploaded also log UsePreloadDBContent, in addition to
                        // UseDBContent.
                        if (cache.uploaded) {
                            FirebaseBridge.logAnalyticsEvent("UsePreloadDBContent", null)
                        }
                        contentLoader.update(local, null)
                        return local
                    }
                }
            }
        }
        return null
    }
}
