/*
 * Holds one reading-history record, with JSON field names for the server format. copyFrom fills it
 * field by field from a ReadHistoryModel. readFromCursor fills it from a database row by column
 * position and then fills gaps: max read episode and weight fall back to the last read ones, zero
 * times fall back to updatedAt, and the total episode count is raised to at least the open count.
 */
package app.content5

import android.database.Cursor
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.annotation.JSONField
import app.fiction.model.SearchResponse
import app.util2.DateUtils2

class HistoryEntity {
    @JSONField(name = "content_id")
    var contentId: Int = 0
    @JSONField(name = "last_read_episode_id")
    @JvmField var lastReadEpisodeId: Int = 0
    @JSONField(name = "last_read_episode_title")
    var lastReadEpisodeTitle: String? = null
    @Transient
    var episodeCount: Int = 0
    @JSONField(name = "content_type")
    var contentType: Int = 0
    @JSONField(name = "last_read_episode_weight")
    @JvmField var lastReadEpisodeWeight: Int = 0
    @Transient
    var weightCount: Int = 0
    @Transient
    var readWeight: Int = 0
    @JSONField(name = "updated_at")
    var updatedAt: Long = 0
    @Transient
    var flags: Int = 0
    @JSONField(name = "max_read_episode_id")
    var maxReadEpisodeId: Int = 0
    @JSONField(name = "max_read_episode_weight")
    var maxReadEpisodeWeight: Int = 0
    @JSONField(name = "read_percentage")
    var readPercentage: Int = 0
    @JSONField(name = "first_read_time")
    var firstReadTime: Long = 0
    @JSONField(name = "last_read_time")
    var lastReadTime: Long = 0
    @JSONField(name = "status")
    var status: Int = 0
    @Transient
    var openEpisodes: SearchResponse.SearchResultItem? = null
    @JSONField(name = "read_weight_str")
    var readWeightStr: String? = null

    /**
     * 总的章节（话）数量
     */
    @JSONField(name = "total_episode_count")
    var totalEpisodeCount: Int = 0

    /**
     * 用户已读章节（话）数量
     */
    @JSONField(name = "read_episode_count")
    var readEpisodeCount: Int = 0

    @Transient
    var finished: Boolean = false

    @Transient
    var extraFlags: Int = 0

    /**
     * Maps the history model onto this record. flags becomes 1 when contentDub is true, finished
     * takes isFee, and extraFlags takes contentSource.
     */
    fun copyFrom(historyModel: ReadHistoryModel, info: ContentModel?) {
        contentId = historyModel.contentId
        lastReadEpisodeId = historyModel.episodeId
        lastReadEpisodeTitle = historyModel.episodeTitle
        episodeCount = historyModel.position

        contentType = historyModel.contentType

        lastReadEpisodeWeight = historyModel.weight
        weightCount = historyModel.totalCount
        readWeight = historyModel.readCount
        updatedAt = historyModel.timestamp

        flags = if (historyModel.contentDub) 1 else 0

        maxReadEpisodeId = historyModel.maxEpisodeId
        maxReadEpisodeWeight = historyModel.maxWeight
        readPercentage = historyModel.readPercentage
        firstReadTime = historyModel.firstReadTime
        lastReadTime = historyModel.lastReadTime
        status = historyModel.status
        readWeightStr = historyModel.readWeightStr
        // An openEpisodes value already set on this record wins over the model's openCount.
        openEpisodes?.let { totalEpisodeCount = it.openEpisodesCount } ?: kotlin.run {
            totalEpisodeCount = historyModel.openCount
        }
        readEpisodeCount = historyModel.readEpisodeCount

        finished = historyModel.isFee
        extraFlags = historyModel.contentSource
    }

    /**
     * Columns are read by fixed index, so the query's column order must match these positions.
     */
    fun readFromCursor(cursor: Cursor) {
        contentId = cursor.getInt(0)
        lastReadEpisodeId = cursor.getInt(1)
        lastReadEpisodeTitle = cursor.getString(2)
        episodeCount = cursor.getInt(3)
        cursor.getInt(4)
        val openEpisodesStr = cursor.getString(6)
        // The open-episodes column holds JSON and is parsed only when it is non-empty; otherwise
        // any earlier value is left in place.
        if (!openEpisodesStr.isNullOrEmpty()) {
            openEpisodes = JSON.parseObject(openEpisodesStr, SearchResponse.SearchResultItem::class.java)
        }

        contentType = cursor.getInt(7)
        cursor.getString(8)
        cursor.getString(9)

        lastReadEpisodeWeight = cursor.getInt(10)
        weightCount = cursor.getInt(11)
        readWeight = cursor.getInt(12)
        cursor.getString(13)

        val updateAt = cursor.getString(14)
        // A missing or unparsable timestamp yields 0, and parsed milliseconds are divided by 1000
        // to give seconds.
        updatedAt = DateUtils2.isoDateFormat.runCatching {
            DateUtils2.isoSecondFormat.parse(updateAt).time / 1000
        }.getOrElse{0L}

        flags = cursor.getInt(15)
        totalEpisodeCount = cursor.getInt(16)
        maxReadEpisodeId = cursor.getInt(17)
        maxReadEpisodeWeight = cursor.getInt(18)
        readPercentage = cursor.getInt(19)
        firstReadTime = cursor.getLong(20)
        lastReadTime = cursor.getLong(21)
        status = cursor.getInt(22)
        readWeightStr = if (cursor.isNull(23)) null else cursor.getString(23)

        // Example: a max episode of 0 and a last read episode of 42 give a max episode of 42.
        if (maxReadEpisodeId <= 0) {
            maxReadEpisodeId = lastReadEpisodeId
        }
        if (maxReadEpisodeWeight <= 0) {
            maxReadEpisodeWeight = lastReadEpisodeWeight
        }
        // Zero or negative times fall back to updatedAt, which is already in seconds.
        if (firstReadTime <= 0) {
            firstReadTime = updatedAt
        }
        if (lastReadTime <= 0) {
            lastReadTime = updatedAt
        }

        // Example: a stored total of 10 and 12 open episodes give a total of 12; when there is no
        // open info, it counts as 0.
        val openCount = openEpisodes?.openEpisodesCount ?: 0
        if (totalEpisodeCount < openCount) {
            totalEpisodeCount = openCount
        }
    }
}
