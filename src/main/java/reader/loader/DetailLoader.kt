/*
 * Fetches a fiction's detail from the server, with an optional in-memory cache in front and an
 * EpisodeCache copy behind. loadWithCache serves a memory entry keyed by language and id when the
 * config flag allows it, and otherwise calls load. load suspends on /api/content/detail. A
 * response with data is returned at once, and a posted worker task sends it to DetailResultEvent
 * and keeps it in memory for ten minutes. Without usable data, load may return the database detail
 * and log analytics.
 */
package reader.loader

import android.os.Bundle
import app.fiction.model.FictionDetailResponse
import handler.WorkerHelper
import app.cache2.DetailResultEvent
import app.cache2.EpisodeCache
import app.util2.ApiRequests
import app.util2.FirebaseBridge
import app.util2.LanguageManager
import app.util2.LanguageSupport
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine

public class DetailLoader {
	companion object {
		/**
		 * Read from config once on first access, so later config changes do not affect the running
		 * process.
		 */
		private val memCacheEnabled: Boolean by lazy(MemCacheEnabledLambda)
		private val memCache: ConcurrentHashMap<String, FictionDetailResponse> = ConcurrentHashMap<String, FictionDetailResponse>()
	
		private fun buildCacheKey(id: Int): String? {
			val language = LanguageManager.getCurrentLanguage()
			// When isCurrentLanguageSupported is true, no key is built and memory caching is
			// skipped. Otherwise language en and id 42 give the key en-42.
			if (LanguageSupport.isCurrentLanguageSupported()) {
				return null
			}
			return "$language-$id"
		}
	
		public suspend fun loadWithCache(id: Int, language: String?): FictionDetailResponse? {
			if (memCacheEnabled) {
				val cacheKey = buildCacheKey(id)
				var cache: FictionDetailResponse?
				if (cacheKey != null) {
					cache = memCache[cacheKey]
					if (cache != null) {
						UseMemoryDetailLogLambda(cache)
						return cache
					}
				}
			}
			return DetailLoader().load(id, language)
		}
	
		private suspend fun updateCache(detailResponse: FictionDetailResponse, id: Int) {
			if (memCacheEnabled) {
				if (LanguageSupport.isCurrentLanguageSupported()) {
					return
				}
				var cacheKey: String? = buildCacheKey(id)
				if (cacheKey != null) {
					memCache[cacheKey] = detailResponse
					// Keep the entry in memory for ten minutes
					delay(600000)
					memCache.remove(cacheKey)
				}
			}
		}
	}
    public suspend fun load(id: Int, language: String?): FictionDetailResponse? {
		var accurateLanguage: String? = null
		
		val params: MutableMap<String, String> = mutableMapOf(Pair("id", id.toString()))
		if (language != null && language.isNotEmpty()) {
			params.put("_language", language)
		}
		
		// Suspends until DetailResponseCallback resumes with the response, or with null for a
		// non-success response.
		val detailResponse = suspendCancellableCoroutine<FictionDetailResponse?> {
			
			val DetailResponseCallback = DetailResponseCallback(it)
			ApiRequests.getTyped("/api/content/detail", params, FictionDetailResponse::class.java, DetailResponseCallback)
		}
		
		if (detailResponse != null && detailResponse.data != null) {
			WorkerHelper.postSuspend {
				val resultModel = detailResponse.data
				if (EpisodeCache.isEnabled()) {
					WorkerHelper.runInBackground(DetailResultEvent(resultModel))
				}
				updateCache(detailResponse, id);
			}
			return detailResponse
		}
		
		if (LanguageSupport.isCurrentLanguageSupported()) {
			UnstableLanguageDetailLogLambda
		} else {
			val model = EpisodeCache.getDetail(id)
			if (model != null) {
				app.diagnostics2.DebugLog.d("DetailLoader", UseDbDetailLogLambda(params, model))
				val bundle = Bundle()
				bundle.putInt("content_id", id)
				accurateLanguage = language
				// The analytics language falls back to the current language when the caller passed
				// none.
				if (language == null) {
					accurateLanguage = LanguageManager.getCurrentLanguage()
				}
				bundle.putString("_language", accurateLanguage)
				FirebaseBridge.logAnalyticsEvent("UseDBDetail", bundle)
				return model
			}
		}
		return null
    }
}
