/*
 * Holds one lazily created, shared table of SegmentInfo values, keyed first by a string and then
 * by an int index, read through findEntry.
 */
package episode.list

import app.comic.model.SegmentListResponse.SegmentInfo
import java.util.HashMap

internal class EpisodeCache {
    val entries: MutableMap<String, MutableMap<Int, SegmentInfo>> = HashMap()

    fun findEntry(key: String, index: Int): SegmentInfo? {
        return entries[key]?.get(Integer.valueOf(index))
    }

    companion object {
        val instance: EpisodeCache
            get() = EpisodeCache.lazyInstance.value

        private val lazyInstance: Lazy<EpisodeCache> = lazy { EpisodeCache() }
    }
}
