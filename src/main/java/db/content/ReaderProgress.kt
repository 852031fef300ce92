/*
 * Room row holding reading progress for one content in one target language, keyed by both, with
 * the episode list stored as a JSON string.
 */
package db.content

import androidx.room.Entity
import app.content2.ReaderEpisode
import app.util2.SafeExecutor
import com.alibaba.fastjson.JSON

@Entity(tableName = "reader_progress", primaryKeys = ["targetLanguage", "contentId"])
class ReaderProgress(val contentId: Int, val contentType: Int) {
    var sourceLanguage: String = ""
    var targetLanguage: String = ""
    // 漫画：图片分隔page index
    var imageDivider: Int = 0


    var currentEpisodeTitle: String? = null
    var latestEpisodeTitle: String? = null
    var coverUrl: String? = null
    var currentEpisodeIndex: Int = 0
    var currentEpisodeUrl: String? = null
    var episodeCount: Int = 0

    var updateTime: Long = 0
    var syncState: Int = 0

    var episodesJson: String? = null

    /**
     * Yields null when episodesJson is null; parsing runs inside SafeExecutor so a parse exception
     * does not propagate from here.
     */
    fun getEpisodes(): List<ReaderEpisode>? = SafeExecutor.runSafelyForResult("Db2JSEpisodeList") {
        episodesJson?.let { JSON.parseArray(it, ReaderEpisode::class.java) }
    }
}
