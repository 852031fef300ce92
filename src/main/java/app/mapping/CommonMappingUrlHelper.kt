/*
 * Resolves the mapping URLs for an ad position, with one cache object per language. getUrls first
 * answers from the current language's in-memory urlsByPosition map. For other positions with a
 * source id, it tries the JSON persisted under that source's key and then issues a GET request,
 * whose success callback receives the response. Unlock positions, the plain interstitial and the
 * preload positions fall back to the comma-split list stored under source 0.
 */
package app.mapping

import pelvavex.AdPositionUtils
import ads3.AdPosition
import app.diagnostics2.SafeResumeAction
import app.net.request.RequestBuilder
import app.util2.ApiRequests
import app.util2.ConditionalSelector
import app.util2.DurationSpCache
import app.util2.LanguageManager
import app.util2.SafeExecutor
import handler.WorkerHelper
import kotlinx.coroutines.suspendCancellableCoroutine
import app.error.ActionWorker.WorkerFactory
import com.alibaba.fastjson.JSON

internal object CommonMappingUrlHelper {
    /**
     * Several positions share a source id, so they read the same persisted entry. A position
     * missing here gets an empty list in getUrls.
     */
    private val sourceIds = mapOf<AdPosition, Int>(
        AdPosition.POINTS to 1,
        AdPosition.CHECKIN_GET_COUPONS to 2,
        AdPosition.READER_REWARD_REPLACE to 3,
        AdPosition.READER_COMICS_REWARD_REPLACE to 3,
        AdPosition.READER_NOVEL_REWARD_REPLACE to 3,
        AdPosition.READER_DIALOG_REWARD to 3,
        AdPosition.GIFT to 4,
        AdPosition.CHAT_GIFT to 5,
        AdPosition.AVATAR_BOX_UNLOCK to 6,
        AdPosition.AVATAR_BOX_OFF_UNLOCK to 7,
        AdPosition.REWARD_DOUBLE_POINTS to 10,
        AdPosition.SPLASH to 11,
        AdPosition.HOT_SPLASH to 11,
    )

    /**
     * Keyed by language code and locked in currentCache. A language switch gets a fresh cache, and
     * the old one stays in the map.
     */
    private val languageCaches = mutableMapOf<String, LanguageCache>()

    class LanguageCache {
        private val language = LanguageManager.getCurrentLanguage()
        val urlsByPosition = mutableMapOf<AdPosition, List<String>>()
        // The duration argument evaluates to 259200. The same store holds the source 0 list and
        // each source's JSON.
        val cache = DurationSpCache(3 * 24 * 60 * 60L)
        // Read once at construction from the source 0 key and split on commas, so a stored "a,b"
        // gives [a, b]. It is null when nothing is stored.
        var cachedUrls: List<String>? = cache
            .getValue(cacheKey(0), false)
            ?.split(",")

        val preloadPositions = listOf(
            AdPosition.READER_NOVEL_INTERSTITIAL,
            AdPosition.READER_COMICS_INTERSTITIAL,
            AdPosition.READER_DIALOG_NOVEL_INTERSTITIAL,
        )

        // For example, language "en" and source 3 give "AdMappingUrls-en-3", in the language
        // this cache was built for.
        fun cacheKey(sourceId: Int): String {
            return "AdMappingUrls-$language-$sourceId"
        }
    }

    fun currentCache(): LanguageCache {
        val key = LanguageManager.getCurrentLanguage()
        return synchronized(languageCaches) { languageCaches.getOrPut(key) { LanguageCache() } }
    }

    suspend fun getUrls(position: AdPosition): List<String>? {
        // Builds the cache of the current language on a worker and waits for it
        WorkerFactory.obtain().launch { currentCache() }.join()
        val languageCache = currentCache()
        // Any stored list, even an empty one, ends the lookup here, so a position recorded as
        // empty returns without a new request.
        languageCache.urlsByPosition[position]?.let {
            val selected = ConditionalSelector.select(it.isNotEmpty(), it, null) // 空数组 !== null，可以校验一下
            return selected
        }
        // Unlock positions, the plain interstitial and the reader preload positions skip the
        // source lookup and fall through to cachedUrls.
        val unlock = AdPositionUtils.isUnlock(position)
        if (!unlock && position != AdPosition.INTERSTITIAL
            && !languageCache.preloadPositions.contains(position)
        ) {
            // The empty list stored here is also what this call returns.
            val sourceId = sourceIds[position] ?: run {
                languageCache.urlsByPosition[position] = emptyList()
                return languageCache.urlsByPosition[position]
            }
            return suspendCancellableCoroutine { cont ->
                WorkerHelper.runOrPostOnMain {
                    run {
                        // Persisted JSON for this source. A value that fails to parse is caught
                        // and treated as missing, so the request below runs.
                        val cached = languageCache
                            .cache
                            .getValue(languageCache.cacheKey(sourceId))
                        val urls: List<String>? =
                            if (cached != null) {
                                try {
                                    val model = JSON.parseObject(cached, MappingResponse::class.java)
                                    // Fills the in-memory map for this position, so the next call
                                    // answers from it without parsing again.
                                    WorkerHelper.runOnMainThread(CacheStoreTask(languageCache, position, model))
                                    extractUrls(model)
                                } catch (e: Exception) {
                                    null
                                }
                            } else {
                                null
                            }

                        // Only a non-empty list resumes here. Returning from the outer lambda
                        // skips the request.
                        if (!urls.isNullOrEmpty()) {
                            SafeExecutor.getInstance().execute(
                                "Continuation.safeResume",
                                SafeResumeAction(cont, urls)
                            )
                            return@runOrPostOnMain
                        }
                    }

                    RequestBuilder
                        .Options()
                        .apply { withParam("source", sourceId) }
                        .execute(
                            "GET", "/api/v2/example-api/google-admob-content-mapping/getUlr",
                            MappingResponse::class.java
                        )
                        .apply {
                            successListener = SaveMappingCallback(
                                languageCache,
                                position,
                                sourceId,
                            )
                            // A failed request records the position as empty, which getUrls answers with null.
                            responseListener = ApiRequests.ResponseListener { _, _, _ ->
                                languageCache.urlsByPosition[position] = emptyList()
                            }
                        }
                        .also {
                            SafeExecutor.getInstance().execute(
                                "Continuation.safeResume",
                                SafeResumeAction(cont, null)
                            )
                        }
                }
            }
        }

        // For example, cachedUrls [a, b] gives [a] for an unlock position and [a, b] otherwise. A
        // null cachedUrls gives null either way.
        if (unlock) {
            return languageCache
                .cachedUrls
                ?.firstOrNull()
                ?.let { listOf(it) }
        }
        return languageCache.cachedUrls
    }

    /**
     * Prefers a non-empty urlList and otherwise wraps data as one element. For example, an empty
     * urlList with data "x" gives [x], and missing both gives null.
     */
    fun extractUrls(response: MappingResponse): List<String>? {
        val urls = response.urlList?.takeIf { it.isNotEmpty() }
        if (urls != null) {
            return urls
        }
        return response.data?.let { listOf(it) }
    }

}
