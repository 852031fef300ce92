/*
 * Loads API-driven ads. doLoad saves the size and content ids, then either starts the load at once
 * or queues it in ApiAdParallelController when a batch size is set, launching a shared schedule
 * coroutine if none is stored. The load builds an ApiDataLoader with an optional cache key and a
 * blacklist check, runs it on a worker with the subclass's buildRequest, and hands the result back
 * on the main thread. There it becomes a failure (null result, validateAd message or any thrown
 * error) or, unless shouldSkipShow returns true, onAdReady, which defaults to onLoaded.
 */
package ads.api

import ad.Ad2
import pelvavex.AdBean
import pelvavex.AdLifecycle
import pelvavex.BaseAd2
import ads3.AdRequest2
import ads3.ToonAdError
import app.ad.vendor.BlockedVendorWarning
import app.ad.vendor.PatternHolder
import app.cache4.CacheAccess
import okhttp3.Request as HttpRequest
import app.dialog5.ToonAdService
import app.util2.AppContext
import app.util2.ConfigUtil
import ads.h5.AdViewSlot
import ads.h5.RecycleBlock
import handler.WorkerHelper
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

abstract class BaseApiAd<T: Ad2>(adRequest: AdBean) : BaseAd2<T>(adRequest),
        AdLifecycle {
    /**
     * Loader of the most recent load, replaced on each load; release() reads its cache controller.
     */
    var loader: ApiDataLoader? = null
        private set
    private var adWidth: Int = 0
    private var adHeight: Int = 0
    /** The content and episode of the last load request; 0 when it is not tied to an episode. */
    var contentId: Int = 0
        private set
    var episodeId: Int = 0
        private set
    var tracker: AdViewSlot? = null

    protected abstract val adType: Int
    protected open val isRequestSpecial: Boolean = false
    protected open val isBannerAd: Boolean = false

    protected open fun shouldSkipShow(ad: T): Boolean = false

    /**
     * Runs inside the worker coroutine; a null return or a thrown exception ends the load as a
     * failure.
     */
    @Throws(NullPointerException::class)
    protected abstract suspend fun buildRequest(): HttpRequest?

    override fun doLoad(loadParam: AdRequest2) {
        // Size and ids are saved before any queueing, so they always reflect the latest doLoad
        // call.
        this.adWidth = loadParam.width
        this.adHeight = loadParam.height
        this.contentId = loadParam.contentId
        this.episodeId = loadParam.episodeId
        val loadFn: () -> Unit = {
            loadWithLoader()
        }
        // A batch size of 0 turns queueing off and the load starts right away.
        if (ApiAdParallelController.batchSize == 0) {
            loadFn()
            return
        }
        // Otherwise the load is deferred; a schedule coroutine is launched on the main dispatcher
        // only while no job is stored, and later requests just join the queue.
        ApiAdParallelController.pendingQueue += ApiAdParallelController.PendingRequest(this, loadFn)
        val job = ApiAdParallelController.scheduleJob
        if (job == null) {
            val globalScope = GlobalScope
            val jobCorountine = globalScope.launch(Dispatchers.Main) { scheduleCoroutine() }
            ApiAdParallelController.scheduleJob = jobCorountine
        }
    }

    open fun onAdReady(ad: T) {
        onLoaded(ad)
    }

    private fun loadWithLoader() {
        // The request key is used as cache key only when caching is enabled; otherwise the loader
        // gets no key.
        val cacheKey = if (isCacheEnabled) {
            this.adRequest.key
        } else {
            null
        }
        // The lambda is the loader's blacklist check: it returns true when the given string
        // matches a configured pattern, and on a match posts a BlockedVendorWarning to the main
        // thread.
        val loader2 = ApiDataLoader(this.tag, cacheKey, this.isBannerAd, this.isRequestSpecial, { vs ->
            // Checks the value against the blacklist patterns configured for "all" and for this vendor
            var blackList: List<PatternHolder>? = null
            val vendorName = this.adRequest.vendor.name
            val vendorNames = listOf("all", vendorName)
            val toonAdService = ToonAdService.instance
            val adConfig = toonAdService?.adSetting
            var blackPatterns: List<PatternHolder>? = null
            if (adConfig != null) {
                // Patterns are gathered only when enableBlack is nonzero; an absent config or
                // empty regex lists leave blackList null, so the check returns false. Example: two
                // regexes under "all" and one under the vendor give three patterns.
                if (adConfig.enableBlack != 0) {
                    val patterns = ArrayList<PatternHolder>()
                    for (name in vendorNames) {
                        val blacks = adConfig.blacks
                        val vendorBlackConfig = blacks?.get(name)
                        val regexes: List<String>? = vendorBlackConfig?.regexes
                        if (regexes != null && regexes.isNotEmpty()) {
                            val regexList: List<String>? = vendorBlackConfig?.regexes
                            blackPatterns = regexList?.map { PatternHolder(it) }
                            patterns.addAll(blackPatterns!!)
                        }
                    }
                    if (patterns.isNotEmpty()) {
                        blackList = patterns
                    }
                }
            }
            // find() matches anywhere in the string, not only the whole string.
            val matched = blackList?.any { it.pattern.matcher(vs).find() } ?: false
            if (matched) {
                val throwable = BlockedVendorWarning(vendorName, vs)
                WorkerHelper.runOnMainThread(throwable)
            }
            matched
        }).also {
            this.loader = it
        }
        WorkerHelper.postSuspend {
            try {
                val adType = this.adType
                val requests = listOf(adRequest)
                // A null request throws here and ends as a load failure in the catch below.
                val result = loader2.load(adType, requests) {
                    this.buildRequest()!!
                }
                val apiAd = result as T?
                WorkerHelper.runOnMainThread {
                    // Checks run in order: null result, then validateAd, then shouldSkipShow; the
                    // first failure stops the rest.
                    if (apiAd == null) {
                        val lastFailed = ToonAdError("empty response")
                        this.onLoadFailed(lastFailed)
                        return@runOnMainThread
                    }
                    val errorMsg = this.validateAd(apiAd)
                    if (errorMsg != null) {
                        val lastFailed2 = ToonAdError(errorMsg)
                        this.onLoadFailed(lastFailed2)
                        return@runOnMainThread
                    }
                    // The cache_used flag is recorded only when extras exist.
                    val existingExtras = this.extras
                    if (existingExtras != null) {
                        existingExtras.putBoolean("cache_used", loader2.usedCache)
                    }
                    // onAdReady runs only when shouldSkipShow returns false; when true, no success
                    // or failure callback is made here.
                    val show = this.shouldSkipShow(apiAd)
                    if (!show) {
                        this.onAdReady(apiAd)
                    }
                }
            } catch (throwable: Throwable) {
                // Any throwable from building the request or loading becomes a ToonAdError
                // carrying its message, reported on the main thread.
                WorkerHelper.runOnMainThread {
                    val apiAd = ToonAdError(throwable.message)
                    this.onLoadFailed(apiAd)
                }
            }
        }
    }

    /**
     * Subclasses return an error message to reject a loaded ad; null accepts it.
     */
    protected open fun validateAd(ad: T): String? {
        return null
    }
    /**
     * Defaults to the app-wide config flag, read once per process.
     */
    protected open val isCacheEnabled: Boolean
        get() {
            return BaseApiAd.useCacheLazy.value
        }

    /**
     * Removes the cached entry only when a loader exists, reports firstLoad and has a cache
     * controller; otherwise nothing happens.
     */
    override fun release() {
        val controller = this.loader
        if (controller != null) {
            if (controller.firstLoad) {
                val cacheController = controller!!.cacheController
                if (cacheController != null) {
                    val cacheCleanup = RemoveCacheLog(cacheController)
                    // Drops the cached response stored under this loader's key
                    CacheAccess.getInstance().remove(cacheController.cacheKey, null)
                }
            }
        }
    }

    /**
     * Posts the tracker's h5 loader for recycling on the main thread and drops the tracker, so a
     * second call does nothing.
     */
    override fun onDestroyAd() {
        val t = this.tracker
        if (t != null) {
            val block = t.h5AdLoader
            WorkerHelper.runOnMainThread(RecycleBlock(block))
        }
        this.tracker = null
    }

    companion object {
        /**
         * Read on first use: a nonzero ad_setting.api_use_cache enables caching, and later config
         * changes are not seen.
         */
        private val useCacheLazy = lazy {
            val useCacheValue = ConfigUtil.getInt(AppContext.getApplication(), "ad_setting.api_use_cache") != 0
            useCacheValue
        }

        /**
         * Each character is picked at random from the 62 letters and digits; randomString(8) gives
         * eight characters.
         */
        fun randomString(length: Int = 32): String {
            val builder = StringBuilder()
            for (i in 0 until length) {
                builder.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"[Random.nextInt(62)])
            }
            return builder.toString()
        }
    }

}
