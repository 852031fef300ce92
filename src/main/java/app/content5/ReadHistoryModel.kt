/*
 * Reading-history record for one content item, with progress counts and read times, plus display
 * fields set after construction. maxEpisodeId and maxWeight default to the episodeId and weight
 * given in the same call, so an episodeId of 5 starts maxEpisodeId at 5. Status is implemented
 * from its own fields: contentId is the day index, contentType is the reward count, and the
 * attached ContentModel supplies isDone and isValid.
 */
package app.content5

import app.data.Status

data class ReadHistoryModel(
    val contentId: Int,
    val contentType: Int,
    var episodeId: Int = 0,
    var weight: Int = 0,
    var maxEpisodeId: Int = episodeId,
    var maxWeight: Int = weight,
    var readPercentage: Int = 1,
    var readEpisodeCount: Int = 1,
    var timestamp: Long = 0,
    var firstReadTime: Long = 0,
    var lastReadTime: Long = 0,
    var readWeightStr: String? = null,
    var episodeTitle: String? = null,
    var status: Int = 0,
    var openCount: Int = 0,
    var position: Int = 0,
    var contentDub: Boolean = false,
    var readCount: Int = 0,
    var totalCount: Int = 0,
    var isReadLatestEpisode: Boolean = false,
    var isFee: Boolean = false,
    var contentSource: Int = 0,
    var contentLanguage: String? = null,
    var nextEpisodeId: Int = 0,
    var updateEpisodeCount: Int = 0
) : Status {

    var sourceName: String? = null

    var authorDisplayName: String? = null

    var coverImageUrl: String? = null

    var tagsText: String? = null

    /**
     * Source of isDone and isValid; when it is null, both return false.
     */
    var contentModel: ContentModel? = null

    /** The work's update text for the history row; while it is empty the row shows the episode count. */
    var contentUpdate: String? = null

    /**
     * This is the flag that AbsContentDbRepository.updateContents scans to set hasUpdates.
     */
    override fun isDone(): Boolean {
        if (contentModel != null) {
            return ((contentModel!!)).isUpdate
        }
        return false
    }

    override fun getDayIndex(): Int {
        return contentId
    }

    override fun getRewardCount(): Int {
        return contentType
    }

    override fun isValid(): Boolean {
        // Valid only with a ContentModel that has at least one open episode; a missing model
        // counts as zero.
        val count = contentModel?.openEpisodesCount ?: 0
        return count > 0
    }
}
