/*
 * Episode holds one series' display fields and its unlocked episode weights, kept both as a
 * comma-separated string (unlockEpisodesData) and as a lazily parsed Int list. The list stays null
 * until ensureUnlockEpisodesLoaded runs, which copyFrom, addUnlockEpisodes and isEpisodeUnlocked
 * call first. Adding unlocks rewrites the string from the list, while updateUnlockEpisodesData
 * parses the string back into the list.
 */
package app.episode.model

import java.io.Serializable
import app.util2.log

class Episode(val id: String, val supplier: String = "") : Serializable {
    var lastPlayEpisodeWeight = 0
    var updateTimestamp = 0L
    var title: String? = null
    var desc: String? = null
    var episodeCount = 0
    var cover: String? = null
    var clickUrl: String? = null
    var visible = true
    var end = true

    var extra: Any? = null

    //存储原始的解锁选集数据（逗号分隔）
    var unlockEpisodesData: String? = null
    /**
     * Null means not parsed yet. In that state updateUnlockEpisodesData only stores the string,
     * and the next ensureUnlockEpisodesLoaded parses it.
     */
    private var unlockEpisodes: MutableList<Int>? = null

    //注意：将本剧的解锁状态更新为 updateFrom 的状态
    fun copyFrom(updateFrom: Episode) {
        updateFrom.ensureUnlockEpisodesLoaded()
        // Plain assignment, so both episodes now share one list instance, and later unlocks on
        // either show in both.
        unlockEpisodes = updateFrom.unlockEpisodes
        lastPlayEpisodeWeight = updateFrom.lastPlayEpisodeWeight
        updateTimestamp = updateFrom.updateTimestamp
    }

    fun updateUnlockEpisodesData(data: String) {
        this.unlockEpisodesData = data
        if (data.isEmpty()) unlockEpisodes?.clear() else parseUnlockEpisodes()
    }

    fun addUnlockEpisodes(vararg episodeWeight: Int) {
        ensureUnlockEpisodesLoaded()
        // Size before adding. For example, [1,2] plus (2,3) grows from 2 to 3, so the data is
        // rewritten to "1,2,3".
        val dataChanged = unlockEpisodes?.size ?: 0
        for (i in episodeWeight) {
            // Skips weights already present, and skips every weight while the list is null.
            if (unlockEpisodes?.contains(i) != false) continue
            unlockEpisodes?.add(i)
        }
        if (unlockEpisodes?.size != dataChanged) {
            unlockEpisodes?.let { unlockEpisodesData = it.joinToString(",") }
            log { "addUnlock($episodeWeight) -> unlockEpisodesData: $unlockEpisodesData" }
        }
    }

    fun ensureUnlockEpisodesLoaded() {
        if (unlockEpisodes != null) return
        unlockEpisodes = mutableListOf()
        if (unlockEpisodesData.isNullOrEmpty()) return
        parseUnlockEpisodes()
    }

    fun parseUnlockEpisodes() {
        // Each comma-separated piece must parse as an Int, or toInt throws NumberFormatException.
        // For example, "3,5" gives [3,5].
        var episodes = unlockEpisodesData?.split(",")?.map(String::toInt)
        // Only null data gives null here, and then the current list is kept.
        if (!episodes.isNullOrEmpty()) {
            unlockEpisodes?.clear()
            unlockEpisodes?.addAll(episodes)
        }
    }

    fun isEpisodeUnlocked(episodeId: Int): Boolean {
        ensureUnlockEpisodesLoaded()
        return unlockEpisodes?.contains(episodeId) == true
    }

    override fun toString(): String {
        return "$supplier($id-$title)-$unlockEpisodesData"
    }
}
