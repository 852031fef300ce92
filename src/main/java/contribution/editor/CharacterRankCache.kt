/*
 * Keeps a process-wide, in-memory record of ids for each content and episode pair, keyed as
 * "contentId-episodeId", in the order they were first added. sortByRank uses that order to arrange
 * banner items.
 */
package contribution.editor

import app.banner4.BannerResponse.BannerItem

class CharacterRankCache {
    companion object {
        /**
         * A plain mutable map with no locking, kept for the whole process and never cleared.
         */
        private val rankedIdsByKey = mutableMapOf<String, MutableList<Int>>()

        /**
         * Add id to the ranking list for the given draft if not already present.
         * Returns true if added, false if already present or invalid.
         */
        @JvmStatic
        fun addUniqueId(contentId: Int, episodeId: Int, id: Int): Boolean {
            // An id of 0 is rejected, and a duplicate id leaves the list unchanged.
            if (id == 0) return false
            val key = "$contentId-$episodeId"
            val list = rankedIdsByKey[key]
            return if (list == null) {
                rankedIdsByKey["$contentId-$episodeId"] = mutableListOf(id)
                true
            } else if (!list.contains(id)) {
                list.add(id)
                true
            } else {
                false
            }
        }

        @JvmStatic
        fun sortByRank(
            contentId: Int,
            episodeId: Int,
            list: List<BannerItem>?
        ): List<BannerItem> {
            if (list == null) return mutableListOf()
            val key = "$contentId-$episodeId"
            val ids = rankedIdsByKey[key] ?: mutableListOf()
            list.forEach {
                // Writes the rank onto each item it is given, so the caller's items are changed.
                // An id that was never added gets -1.
                it.lastIndex = if (ids.contains(it.id)) ids.indexOf(it.id) else -1
            }
            // Sorts by type, then by higher index first. With ids [5, 9] and equal types, id 9
            // (index 1) comes before id 5 (index 0), and unranked items (-1) come last.
            return list.sortedWith(compareBy({ it.type }, { -it.lastIndex })).toMutableList()
        }
    }
}
