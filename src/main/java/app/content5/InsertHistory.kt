/*
 * Captures every argument of one history save at construction, so the save can run later as a
 * plain function. invoke passes them to HistoryDao.saveHistory and swallows any exception after
 * printing its stack trace.
 */
package app.content5

import android.content.Context

class InsertHistory: ()->Unit {
    override fun invoke() {
        try {
            // Arguments go by position, so this order must match saveHistory's parameters; the
            // twelfth slot always receives an empty string.
            HistoryDao.saveHistory(
                context, contentId, contentType, contentTitle, contentImageUrl,
                episodeId, episodeTitle, offset, weight, totalCount, readCount,
                "", contentDub, openCount,
                isFee, contentSource, contentLanguage, nextEpisodeId
            )
        } catch (e: Exception) {
            // Callers get no signal that the save failed.
            e.printStackTrace()
        }
    }

    private val context: Context
    private val contentId: Int
    private val contentType: Int
    private val contentTitle: String
    private val contentImageUrl: String
    private val episodeId: Int
    private val episodeTitle: String
    private val offset: Int
    private val weight: Int
    private val totalCount: Int
    private val readCount: Int
    /**
     * contentDub is an Int here and is passed straight through.
     */
    private val contentDub: Int
    private val openCount: Int
    private val isFee: Boolean
    private val contentSource: Int
    private val contentLanguage: String?
    private val nextEpisodeId: Int
    /**
     * The fee parameter is stored as isFee; every other parameter keeps its name.
     */
    constructor(
        context: Context,
        contentId: Int,
        contentType: Int,
        contentTitle: String,
        contentImageUrl: String,
        episodeId: Int,
        episodeTitle: String,
        offset: Int,
        weight: Int,
        totalCount: Int,
        readCount: Int,
        contentDub: Int,
        openCount: Int,
        fee: Boolean,
        contentSource: Int,
        contentLanguage: String?,
        nextEpisodeId: Int
    ) {
        this.context = context
        this.contentId = contentId
        this.contentType = contentType
        this.contentTitle = contentTitle
        this.contentImageUrl = contentImageUrl
        this.episodeId = episodeId
        this.episodeTitle = episodeTitle
        this.offset = offset
        this.weight = weight
        this.totalCount = totalCount
        this.readCount = readCount
        this.contentDub = contentDub
        this.openCount = openCount
        isFee = fee
        this.contentSource = contentSource
        this.contentLanguage = contentLanguage
        this.nextEpisodeId = nextEpisodeId
    }
}
