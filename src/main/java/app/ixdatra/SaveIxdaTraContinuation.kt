/*
 * Saves an episode to history. It first merges the episode's unlocked-episode list with the cached
 * copy so that no unlocked ids are lost. It then stamps the time, caches the episode and writes it
 * to the DAO on the serialize queue.
 */
package app.ixdatra

import app.episode.model.Episode
import app.log.debugLog

fun IxdaTraHistoryService.saveIxdaTra(bean: Episode) {
    val cached: Episode? = beanCache[bean.id]
    // Merging only happens when the cache already holds a non-empty list for this id.
    if (cached != null) {
        val cacheData: String? = cached.unlockEpisodesData
        if (cacheData != null && cacheData.isNotEmpty()) {
            val newData: String? = bean.unlockEpisodesData
            if (cacheData != newData) {
                // A bean with no list keeps the cached list unchanged.
                if (newData == null) {
                    bean.unlockEpisodesData = cacheData
                    debugLog { "updateUnlockEpisodesData-1#($bean): $cacheData" }
                } else {
                    // Merge the unlocked episodes that are not yet in the cached list.
                    val cachedIds = cacheData.split(",")
                    val addedIds = newData.split(",").filter { !cachedIds.contains(it) }
                    if (addedIds.isEmpty()) {
                        bean.unlockEpisodesData = cacheData
                        debugLog { "updateUnlockEpisodesData-2#($bean): $cacheData" }
                    } else {
                        // Example: cached "1,2" with new "2,3" gives "1,2,3", while new "2" alone
                        // has nothing added and keeps "1,2".
                        val newListData = "$cacheData," + addedIds.joinToString(",")
                        bean.unlockEpisodesData = newListData
                        debugLog { "updateUnlockEpisodesData-3#($bean): $newListData" }
                    }
                }
            }
        }
    }
    debugLog { "saveIxdaTra $bean" }
    // This timestamp is the value that BeanComparator sorts on.
    bean.updateTimestamp = System.currentTimeMillis()
    putCache(bean.id, bean)
    serializeQueue.launch {
        historyDao().saveEpisode(bean)
    }
}
