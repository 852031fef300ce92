/*
 * Picks the next episode to preload and returns it as request parameters with a "type" key and,
 * when an episode is chosen, an "id" key. Subclasses supply a source name, an optional priority
 * and their own candidate search, and most of them end in the shared companion lookup. The
 * companion keeps episodesByKey, the loaded episodes grouped under a language-plus-content key.
 * That lookup weighs the caller's hinted episode against what is already loaded for that content.
 */
package preload

import app.fiction.model.BaseEpisode
import app.util2.LanguageManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class EpisodeParamsFactory {
    data class NextEpisode(
        val episodeId: Int,
        val contentType: Int,
        val currentWeight: Int,
        val fee: Boolean,
    ) {
        override fun toString(): String =
            "Next(id=$episodeId, contentType=$contentType, currentWeight=$currentWeight, fee=$fee)"
    }

    abstract suspend fun getNextEpisodeParams(): Map<String, String>?

    abstract fun getSourceName(): String

    /**
     * Overridden as 80 by the favorite source and 40 by the history source.
     */
    open fun getPriority(): Int = 0

    suspend fun isLimitReached(): Boolean {
        // Counts episodes across all keys, so every source shares one global cap.
        // episodesByKey is a plain mutable map, so it is read only on the main thread.
        return withContext(Dispatchers.Main) {
            episodesByKey.values.sumOf { it.size }
        } >= PreloadConfig.maxTotalCount
    }

    companion object {
        @JvmField
        var currentEpisode: BaseEpisode? = null

        @JvmField
        val episodesByKey = mutableMapOf<String, MutableList<BaseEpisode>>()

        internal suspend fun getNextEpisodeParams(
            contentId: Int,
            next: NextEpisode
        ): Map<String, String>? {
            val key = buildLoadKey(contentId)
            val map: MutableMap<String, String> = mutableMapOf("type" to next.contentType.toString())
            // A paid hint or an id of 0 gives no fallback; for example, hint id 12 with type 1 and
            // not paid gives {"type":"1","id":"12"}.
            val default = if (next.fee || next.episodeId == 0) {
                null
            } else {
                map["id"] = next.episodeId.toString()
                map
            }

            // Nothing loaded yet for this content, so the hint, if any, is the answer.
            val loadedMap =
                withContext(Dispatchers.Main) { episodesByKey[key] } ?: return default
            if (loadedMap.isEmpty()) return default
            // Per-content cap: once maxCountEach episodes (5 by default) are loaded, the result is
            // null even when the hint is valid.
            if (loadedMap.size >= PreloadConfig.maxCountEach) return null
            // The hinted episode is not among the loaded ones, so the code does not continue from
            // the loaded list.
            if (next.episodeId != 0 && loadedMap.find { it.episodeId == next.episodeId } == null) return default

            // Continues after the loaded episode with the highest episodeWeight; with loaded
            // weights 3 and 7, it takes the successor of the weight-7 episode.
            val nextEpisode = loadedMap.maxBy { it.episodeWeight }.nextEpisode ?: return null
            if (nextEpisode.isFee) return null
            map["id"] = nextEpisode.id.toString()
            return map
        }

        fun buildLoadKey(contentId: Int): String {
            // The current language is part of the key, so the same content id under another
            // language has its own list and its own per-content cap.
            return "${LanguageManager.getCurrentLanguage()}-$contentId"
        }

    }
}
