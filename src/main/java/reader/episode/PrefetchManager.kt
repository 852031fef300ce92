/*
 * Keeps prefetch state for the episode reader. It holds factories wrapped in loader groups for
 * types 1, 2 and 4, an LRU cache of in-progress loaders keyed by "contentId-episodeId", and
 * counters that are saved to preferences. Every entry point does nothing, or returns null, unless
 * the "content.preload" flag is on. Caching a loader also needs
 * "content_prefetch.use_cache_loader". setLoaderFactory must run before getLoaderGroup can return
 * a group for that type.
 */
package reader.episode

import android.util.LruCache
import app.error.ActionIntervalController
import app.fiction.model.BaseEpisode
import app.quality.QualityLoggerUtil
import app.util2.AbilityConfig
import app.util2.PrefsUtil
import app.util2.SafeExecutor
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import handler.WorkerHelper
import mobi.renvitec.module.base.sensors.AppQualityLogger

//内容预拉取，缓存可复用的 loader
object PrefetchManager {

    /** Keys (buildLoaderKey) of fee episodes a prefetch gave up on; they are never taken from prefetch. */
    val invalidKeys = mutableListOf<String>()

    /**
     * Android's LruCache counts entries by default, so this holds five loaders, and a sixth put
     * evicts the least recently used one.
     */
    val loaderCache = LruCache<String, EpisodeModuleLoader<*>>(5)

    /**
     * Each slot stays null until setLoaderFactory sets it, and stays null for good while preload
     * is disabled.
     */
    var typeOneLoaders: PrefetchLoaderGroup<*>? = null
    var typeTwoLoaders : PrefetchLoaderGroup<*>?= null
    var typeFourLoaders: PrefetchLoaderGroup<*>? = null

    /**
     * Any type other than 1, 2 or 4, for example 3, returns null.
     */
    fun getLoaderGroup(type: Int): PrefetchLoaderGroup<*>? {
        if (!PrefetchFlags.preloadEnabled) {
            return null
        }
        val loaderGroup = when (type) {
            1 -> typeOneLoaders
            2 -> typeTwoLoaders
            4 -> typeFourLoaders
            else -> null
        }
        return loaderGroup
    }

    class PrefetchLoaderGroup<T : BaseEpisode>(val factory: (Int, Int, String?) -> EpisodeModuleLoader<T>)  {
        private val loaders = mutableListOf<EpisodeModuleLoader<T>>()

        /**
         * Main thread only. Returns the first loader whose contentId and episodeId both match, or
         * null.
         */
        fun findLoader(contentId: Int, episodeId: Int): EpisodeModuleLoader<T>? {
            WorkerHelper.requireMainThread()
            return loaders.find { it.contentId == contentId && it.episodeId == episodeId}
        }

    }

    object PrefetchFlags {
        /**
         * Read once, when PrefetchFlags is first accessed, so the value stays fixed for the life
         * of the process.
         */
        val preloadEnabled : Boolean = AbilityConfig.checkAbilityDefault("content.preload")
    }

    class PrefetchStatistics {
        /**
         * Holds the "prefetch" and "consume" counters, which are reported together once their sum
         * reaches threshold.
         */
        val data = JSONObject()
        val threshold = 100
        val spKey = "SP_KEY_CONTENT_PREFETCH_STATISTICS"

        /**
         * Saves go through this controller, set to a 10 000 ms interval, instead of recordCount
         * writing to preferences directly.
         */
        val throttler : ActionIntervalController = ActionIntervalController(10 * 1000L, true)

        /**
         * Only the "prefetch" and "consume" keys are copied back. With nothing stored, data stays
         * empty and the counts start from 0.
         */
        init {
            SafeExecutor.executeSafely("CONTENT_PREFETCH_STATISTICS") {
                val data = PrefsUtil.getString(spKey)
                data?.let {
                    JSON.parseObject(it)?.let {
                        this@PrefetchStatistics.data["prefetch"] = it["prefetch"]
                        this@PrefetchStatistics.data["consume"] = it["consume"]
                    }
                }
            }
        }

        /**
         * Example: prefetch 60 and consume 39, then recordCount("consume", false) makes consume
         * 40. The sum is 100, so the snapshot is logged and both counters are reset to 0. Reset
         * calls return before queuing a save, so each counting call queues at most one save.
         */
        fun recordCount(key: String, reset: Boolean) {
            if (reset) {
                data[key] = 0
                return
            }
            // A missing or non-Int value counts as 0.
            val count = data[key] as? Int ?: 0
            data[key] = count + 1 //更新统计状态
            val prefetch = data["prefetch"] as? Int ?: 0
            val consume = data["consume"] as? Int ?: 0
            if (prefetch + consume >= threshold) {
                val qualityMsg = QualityLoggerUtil.createFields("ContentPrefetchStatistics")
                qualityMsg.message = data.toJSONString()
                AppQualityLogger.logQuality(qualityMsg)
                recordCount("prefetch", true)
                recordCount("consume", true)
            }
            throttler.tryExecute(SaveStatisticsTask(this))
        }
    }

    /**
     * Lazy, so the preferences are only read on first use.
     */
    val statistics: PrefetchStatistics by lazy {
        PrefetchStatistics()
    }

    /**
     * For example, content 12 and episode 3 give "12-3".
     */
    fun buildLoaderKey(contentId: Int, episodeId: Int): String {
        return "$contentId-$episodeId"
    }

    private val useCacheLoader by lazy {
        AbilityConfig.checkAbilityDefault("content_prefetch.use_cache_loader")
    }

    fun isEnabled():Boolean {
        return useCacheLoader
    }

    /**
     * Replaces any existing group for that type, and its loaders go with it. Types other than 1, 2
     * and 4 are ignored.
     */
    fun <T:BaseEpisode> setLoaderFactory(type: Int, factory: (Int, Int, String?) -> EpisodeModuleLoader<T>) {
        if (!PrefetchFlags.preloadEnabled) {
            return
        }
        when(type) {
            1 -> {
                typeOneLoaders = PrefetchLoaderGroup<T>(factory)
            }
            2 -> {
                typeTwoLoaders = PrefetchLoaderGroup<T>(factory)
            }
            4 -> {
                typeFourLoaders = PrefetchLoaderGroup<T>(factory)
            }

        }
    }


    fun addValidLoader(loader: EpisodeModuleLoader<*>) {
        if (!PrefetchFlags.preloadEnabled) {
            return
        }
        if (!isEnabled()) {
            return
        }
        // Only loaders that are still loading, not fee and not blocked are cached. A later loader
        // with the same key replaces the earlier one.
        if (!loader.isLoading() || loader.isFee || loader.isLoadBlocked()) {
            return
        }
        // Logging
        run {
            val msg = {
                "addValidLoader ${buildLoaderKey(loader.contentId, loader.episodeId)}"
            }
        }

        loaderCache.put(
            buildLoaderKey(loader.contentId, loader.episodeId),
            loader
        )
    }

}
