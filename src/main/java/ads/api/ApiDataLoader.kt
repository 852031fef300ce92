/*
 * Loads one ad from an HTTP API and can serve it from a key-value cache first. load() records the
 * ad type and asks tryUseCache() for cached JSON, where a timeout races the cache read. On a miss
 * it builds a request and enqueues it on ApiCacheUtils.httpClient, and ResponseCallback passes the
 * body to onResponse. Both paths end in parseData, which picks a parser by adType and then
 * suspends until the ad's assets download, giving null if that fails. Valid network results are
 * handed to CacheStoreAction with the raw JSON, and unparseable bodies may be reported for
 * configured keys.
 */
package ads.api

import app.cache4.CacheAccess.CacheUtils
import app.error.ErrorLogger
import app.timing.StepTimer
import app.util2.AppHelper
import app.util2.ConfigUtil
import app.util2.SafeExecutor
import ads.algorix.AdResponse
import ads.asset.download.AdAssetDownloader
import ads.asset.download.LoadAdsTask
import ads.asset.download.UrlParamReplacer
import ad.BidResponse
import ad.NativeAd2
import ad.WrappedAd
import ad.Ad2
import ads4.BidResponse as ApiAdResponse
import ads4.MocaResponse
import handler.WorkerHelper
import nativead.NativeAd2 as NativeAdResponse
import com.alibaba.fastjson.JSON
import app.diagnostics2.ContinuationUtils
import app.diagnostics2.safeResume
import mobi.renvitec.common.event.EventReporter
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.ArrayList
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A null cacheKey turns caching off. cacheEnabled only controls the background refresh after a
 * cache hit. forcePreload is copied onto WrappedAd data for type 1. A responseFilter that returns
 * true makes the network body be dropped unparsed.
 */
class ApiDataLoader(private val tag: String, cacheKey: String?, private val cacheEnabled: Boolean, private val forcePreload: Boolean, private val responseFilter: ((data: String) -> Boolean)?) {


    /**
     * Null when no key was given or the key is excluded by a pattern; both cache reads and writes
     * are then skipped.
     */
    internal val cacheController: CacheController?

    internal var requestUrl: String? = null

    /**
     * Starts true and turns false only after a background refresh in load() gets a non-null ad.
     */
    internal var firstLoad: Boolean

    /**
     * Set by load() before any parsing; parseData switches on it, so with the initial 0 every
     * parse returns null.
     */
    private var adType = 0

    /**
     * Set true when load() answers from cache; nothing in this class resets it.
     */
    internal var usedCache: Boolean = false

    init {
        this.cacheController = if (cacheKey != null) {
            val excludePatterns = CacheExcludeConfig.excludePatterns
            // find() matches anywhere in the key, so a pattern "test" excludes the key
            // "my_test_slot".
            val patternExcluded = excludePatterns != null && excludePatterns.any { it.matcher(cacheKey).find() }

            if (!patternExcluded) CacheController(tag, cacheKey) else null
        } else null

        this.firstLoad = true
    }

    /**
     * Resumes with a fresh non-null marker object on success and null on failure; parseData uses
     * only that nullness to keep or drop the ad.
     */
    private suspend fun downloadAd(ad: Ad2) = suspendCancellableCoroutine<Any?> { continuation ->
        val downloader = AdAssetDownloader(ad) { downloadResult ->
            if (downloadResult) {
                continuation.safeResume(Object())
            } else {
                continuation.safeResume(null)
            }
        }
        SafeExecutor.executeSafely(downloader.tag + ".tryDownload", LoadAdsTask(downloader))
    }

    /**
     * Returns the cached ad at once if there is one; otherwise it builds the request and waits for
     * the network result, which may be null.
     */
    suspend fun load(adType: Int, extra: List<Any?>, requestCreator: suspend () -> Request): Ad2? {
        this.adType = adType

        val dataFromCache = tryUseCache()
        if (dataFromCache != null) {
            usedCache = true

            // The refreshed ad is not returned. It only reaches the cache through onResponse and
            // flips firstLoad.
            if (cacheEnabled) {
                // request fresh data in the background to update the cache
                WorkerHelper.postSuspend {
                    val request = requestCreator()
                    val data = executeRequest(request, extra)
                    if (data != null) {
                        firstLoad = false
                    }
                }
            }
            return dataFromCache
        }

        // The request is only created on a cache miss, so requestCreator is not run when no
        // network call is made.
        val request = requestCreator()
        return executeRequest(request, extra)
    }

    @Throws(IOException::class)
    private suspend fun onResponse(response: Response): Ad2? {
        // bytes() reads the whole body into memory before it is turned into a String.
        val responseData = response.body ?: return null
        val data = responseData.bytes() ?: return null
        val jsonData = String(data)
        if (this.responseFilter != null && this.responseFilter.invoke(jsonData)) {
            return null
        }

        val ad = parseData(jsonData)
        // Raw JSON is reported only if parsing failed, the status is not 204, a cache controller
        // exists, reporting is on, and the cache key contains one of the configured substrings.
        if (ad == null && response.code != 204) {
            val cacheController = this.cacheController
            val cacheTag = cacheController?.cacheKey
            if (cacheTag != null) {
                val reportApiResult = reportApiResultEnabled.value
                if (reportApiResult) {
                    val apiDataKeys = reportApiDataKeys.value
                    if (apiDataKeys.any { cacheTag.contains(it) }) {
                        EventReporter.EventBuilder("AdApiRawData")
                                .put("message", jsonData)
                                .put("key", cacheTag)
                                .build()
                    }
                }
            }
        }

        // Only ads that pass isValid() are stored, and the store is posted to the main thread.
        if (ad != null && ad.isValid()) {
            if (cacheController != null) {
                WorkerHelper.postOnMain {
                    SafeExecutor.executeSafely("ApiDataLoader.saveCache.$cacheController", CacheStoreAction(ad, cacheController, jsonData, this))
                }
            }
        }
        return ad
    }


    /**
     * Records the URL first, then suspends until ResponseCallback resumes the continuation with an
     * ad or null.
     */
    private suspend fun executeRequest(request: Request, params: List<Any?>): Ad2? {
        requestUrl = request.url.toString()

        return suspendCancellableCoroutine { continuation ->

            val callback = ResponseCallback(continuation, this)
            val httpCall = ApiCacheUtils.httpClient.newCall(request)
            httpCall.enqueue(callback)
        }
    }

    /**
     * Any Throwable from parsing or downloading is logged and turned into null. For example,
     * adType 2 goes to parseBidResponse and then waits on downloadAd.
     */
    suspend fun parseData(json: String?): Ad2? {
        try {
            // the ad type decides how the response is parsed
            val adResult: Ad2? = when (adType) {
                1 -> {
                    parseJson(json, WrappedAd::class.java)?.apply {
                        data?.forcePreload = this@ApiDataLoader.forcePreload
                    }
                }
                2, 3, 5 -> {
                    parseBidResponse(json)
                }
                4 -> {
                    parseNativeResponse(json)
                }
                11 -> {
                    parseJson(json, AdResponse::class.java)
                }
                12 -> {
                    parseJson(json, NativeAdResponse::class.java)
                }
                13 -> {
                    parseJson(json, ApiAdResponse::class.java)
                }
                14 -> {
                    parseJson(json, MocaResponse::class.java)
                }
                else -> null
            }

            // A null parse skips the asset download entirely.
            adResult ?: return null

            val downloadResult = downloadAd(adResult)
            return if (downloadResult == null) null else adResult
        } catch (throwable: Throwable) {
            ErrorLogger.errorHandler?.invoke(throwable.message, "parse rtb response")
            return null
        }

    }

    /**
     * Returns null when there is no bid. Macros are substituted into the adm, nurl and burl fields
     * that are not empty, a zero timestamp is replaced by the current time, and version is set to
     * adType.
     */
    private fun parseBidResponse(json: String?): BidResponse? {
        val response = JSON.parseObject(json, BidResponse::class.java)
        
        val bid = response.bid
        if (bid == null) {
            return null
        }

        if (response.macros.isNotEmpty()) {

            val adm = bid.adm
            if (!adm.isNullOrEmpty()) {
                bid.adm = UrlParamReplacer.replaceParams(adm, response.macros)
            }

            val nurl = bid.nurl
            if (!nurl.isNullOrEmpty()) {
                bid.nurl = UrlParamReplacer.replaceParams(nurl, response.macros)
            }

            val burl = bid.burl
            if (!burl.isNullOrEmpty()) {
                bid.burl = UrlParamReplacer.replaceParams(burl, response.macros)
            }
        }

        if (response.timestamp == 0L) {
            response.timestamp = System.currentTimeMillis()
        }

        response.version = adType

        return response
    }

    /**
     * The html field is itself JSON for a NativeAd2. It is parsed, linked back to the bid
     * response, and its impression trackers, event trackers and link URL get macro substitution.
     */
    private fun parseNativeResponse(json: String?): Ad2? {

        val bidResponse = parseBidResponse(json) ?: return null

        val webUrl = bidResponse.html ?: return null

        if (bidResponse.timestamp == 0L) {
            bidResponse.timestamp = System.currentTimeMillis()
        }
        // bid is non-null here, because parseBidResponse returns null when it is missing.
        val bid = bidResponse.bid!!
        val nativeAd = JSON.parseObject(webUrl, NativeAd2::class.java)
        nativeAd.bidResponse = bidResponse
        nativeAd.burl = bid.burl
        nativeAd.nurl = bid.nurl
        val macros = bidResponse.macros

        nativeAd.nativeValue?.impTrackers?.let {
            // Each tracker is replaced in place by index, so the list keeps its size and order.
            for (i in it.indices.reversed()) {
                it[i] = nativeAd.replaceMacros(it[i], macros)
            }
        }
        nativeAd.nativeValue?.eventTrackers?.let {
            it.forEach { eventTracker ->
                eventTracker.url = nativeAd.replaceMacros(eventTracker.url, macros)
            }
        }
        nativeAd.nativeValue?.link?.let {
            it.url = nativeAd.replaceMacros(it.url, macros)
        }

        nativeAd.timestamp = bidResponse.timestamp
        return nativeAd
    }


    private fun <T : Ad2> parseJson(data: String?, clazz: Class<T>?): T {
        return JSON.parseObject(data, clazz)
    }


    /**
     * Returns null when there is no controller, when the cache yields null, or when the cached ad
     * is no longer valid.
     */
    private suspend fun tryUseCache(): Ad2? {
        val cacheController = cacheController ?: return null

        // The continuation goes both to timeoutCoroutine and to the cache callback, so the cache
        // read is not the only thing that can resume it.
        val jsonData = suspendCancellableCoroutine<String?> { continuation ->

            val handler = GlobalScope.launch(Dispatchers.IO) {
                timeoutCoroutine(continuation)
            }
            val step = StepTimer("${cacheController.tag}.getCache")
            step.start()
            // The timeout job and the step timer are handed to the callback together with the
            // continuation it resumes.
            val cacheCallback = SafeResumeCallback(handler, step, continuation)
            CacheUtils.getInstance().get(cacheController.cacheKey, cacheCallback)
        }
        if (jsonData == null) {
            return null
        }
        val ad = parseData(jsonData)

        // An invalid cached ad is removed and reported, and returning null makes load() fall back
        // to the network.
        if (ad != null && !ad.isValid()) {
            CacheUtils.getInstance().remove(cacheController.cacheKey, null)
            EventReporter.EventBuilder("AdCacheExpired")
                    .put("key", cacheController.cacheKey)
                    .build()
            return null
        }
        return ad
    }

    /**
     * Bridges OkHttp's callback to the suspended executeRequest; each path resumes the
     * continuation exactly once through the safe resume helpers.
     */
    private inner class ResponseCallback(private val continuation: CancellableContinuation<Ad2?>, private val loader: ApiDataLoader) : Callback {

        override fun onFailure(call: Call, e: IOException) {
            continuation.safeResume(null)
        }

        override fun onResponse(call: Call, response: Response) {
            // A 204 response or any status of 400 and above is closed and yields null without
            // reading the body.
            if (response.code == 204 || response.code >= 400) {
                response.close()
                continuation.safeResume(null)
                return
            }

            // onResponse is a suspend function, so the body is read and parsed in a posted
            // coroutine rather than on OkHttp's callback thread; any exception resumes with null.
            WorkerHelper.postSuspend {
                try {
                    ContinuationUtils.resumeSafely(continuation, loader.onResponse(response))
                }
                catch (throwable: Throwable) {
                    ErrorLogger.report(throwable = throwable)
                    continuation.safeResume(null)
                }
            }
        }
    }

    /**
     * No cache, no background refresh, no preload flag and no filter.
     */
    constructor(): this("ApiDataLoader", null, false, false, null)

    /**
     * Prefixes the key, so the key "banner" is stored as "api-ad-cache-banner". toString returns
     * this key, which names the saveCache task.
     */
    internal class CacheController(val tag: String, key: String) {
        val cacheKey: String

        init {
            cacheKey = "api-ad-cache-$key"
        }

        fun saveCache(data: String) {
            CacheUtils.getInstance().put(cacheKey, data, null)
        }

        override fun toString(): String {
            return cacheKey
        }
    }

    companion object {
        /**
         * Read once per process. With the default of 1, reporting is on unless the config sets
         * another value.
         */
        internal val reportApiResultEnabled = lazy {
            val weight = ConfigUtil.getIntOrDefault(AppHelper.getApplication(), "ad_setting.report_api_result", 1)
            weight == 1
        }

        internal val reportKeyList = ArrayList<String>()

        /**
         * The comma-separated config value is split without trimming, so "a,b" gives ["a","b"]. A
         * missing value gives an empty list, and then nothing is reported.
         */
        internal val reportApiDataKeys = lazy {
            val ret = arrayListOf<String>()
            val reportKeys = ConfigUtil.getString(AppHelper.getApplication(), "ad_setting.report_api_data_keys")
            reportKeys?.split(",")?.let {
                ret.addAll(it)
            }
            ret
        }
    }

}
