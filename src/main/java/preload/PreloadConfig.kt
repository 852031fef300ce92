/*
 * Preload settings come from ConfigUtil and are read lazily on first access, then kept for the
 * life of the process. preloadInterval and onlyPreloadForFailed are Lazy objects rather than
 * delegates, so callers read them through .value.
 */
package preload

import app.util2.ConfigUtil
import app.util2.AppContext

object PreloadConfig {

    /**
     * Maximum limit for preloaded items
     */
    val maxTotalCount by lazy {
        // Global cap checked by isLimitReached against all loaded lists combined.
        ConfigUtil.getIntOrDefault(AppContext.getApplication(), "reader.preload_max_total_count", 30)
    }

    /**
     * Maximum limit for each identical record
     */
    val maxCountEach by lazy {
        // Per-content cap applied in the shared getNextEpisodeParams lookup.
        ConfigUtil.getIntOrDefault(AppContext.getApplication(), "reader.preload_max_count_each", 5)
    }

    val preloadInterval = lazy {
        ConfigUtil.getInt(AppContext.getApplication(), "reader.preload_interval")
    }

    val waitingRatio by lazy {
        ConfigUtil.getInt(AppContext.getApplication(), "reader.image_preload_waiting_ratio")
    }

    // Boolean: 1 -> true, others -> false
    val onlyPreloadForFailed = lazy {
        // Defaults to 1, so a missing key means true.
        1 == ConfigUtil.getIntOrDefault(AppContext.getApplication(), "reader.only_preload_for_failed", 1)
    }

}
