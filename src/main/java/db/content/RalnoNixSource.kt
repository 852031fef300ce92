/*
 * Presents the reader_progress rows for the current app language as a read-history store named
 * h5_reader. getAll maps each row through toModel, replaceAll hands the models' content ids to
 * markRead, and insert opens the reader link that toModel stored in authorDisplayName. toModel
 * fills a history model and its ContentModel from a progress row, falls back to the stored episode
 * JSON when the current episode url or title is missing, and builds a link with content id, type,
 * cover and divider parameters.
 */
package db.content

import app.content5.ContentModel
import app.content5.ReadHistoryModel
import app.content5.ReadHistoryStore
import app.ralnonix.ReaderLinkInterceptor
import app.nav.Router
import app.util2.AppHelper
import app.util2.LanguageManager
import mobi.renvitec.reader.h5.dao.RalnoNixDB

class RalnoNixSource : ReadHistoryStore {

    /**
     * Lazy, so the database singleton is looked up on first use; the !! throws if getInstance
     * returns null.
     */
    private val readerDao by lazy {
        RalnoNixDB.getInstance()!!.getPageDao()
    }

    override fun name() = "h5_reader"

    override fun getAll(): List<ReadHistoryModel> {
        // A null list from the DAO becomes an empty list.
        return readerDao.getProgressList(LanguageManager.getLanguage())?.map {
            toModel(it)
        } ?: emptyList()
    }

    override fun replaceAll(list: List<ReadHistoryModel>) {
        readerDao.markRead(list.map { it.contentId },LanguageManager.getLanguage())
    }

    override fun insert(model: ReadHistoryModel) {
        // authorDisplayName holds the reader link built in toModel, so a model without it opens
        // nothing; a non-empty tagsText is added as the referrer parameter.
        var url = model.authorDisplayName ?: return
        model.tagsText?.takeIf { it.isNotEmpty() }?.let {
            url = Router.appendQueryParam(url, "REFERRER_PAGE_SOURCE_DETAIL", it)
        }
        Router.openUrl(AppHelper.getContext(), url)
    }

    companion object {
        fun toModel(progress: ReaderProgress): ReadHistoryModel {
            val model = ReadHistoryModel(progress.contentId, progress.contentType)
            model.timestamp = progress.updateTime
            // updateTime is in milliseconds and lastReadTime in seconds, e.g. 5500 becomes 5.
            model.lastReadTime = progress.updateTime/1000

            // Mutates the passed row: a null episode list, from absent or unparsable JSON, counts
            // as one episode, and the first episode flagged current fills only fields that are
            // null, so an empty string stays.
            if(progress.currentEpisodeUrl.isNullOrEmpty() || progress.currentEpisodeTitle.isNullOrEmpty()){
                val eps = progress.getEpisodes()
                if(eps == null){
                    progress.episodeCount = 1
                }else{
                    progress.episodeCount = eps.size
                }
                val cur = eps?.firstOrNull { it.isCurrent }
                progress.currentEpisodeUrl = progress.currentEpisodeUrl ?: cur?.url
                progress.currentEpisodeTitle = progress.currentEpisodeTitle ?: cur?.title
            }

            model.weight = progress.currentEpisodeIndex
            model.episodeTitle = progress.currentEpisodeTitle
            model.coverImageUrl = progress.latestEpisodeTitle

            val contentModel = ContentModel(progress.contentId, progress.sourceLanguage, progress.contentType)

            contentModel.imageUrl = progress.coverUrl
            contentModel.openEpisodesCount = progress.episodeCount
            contentModel.isUpdate = false
            model.contentModel = contentModel

            model.sourceName = "h5_reader"
            // With no current episode url, authorDisplayName stays unset and insert does nothing
            // for this model.
            progress.currentEpisodeUrl?.let { url ->
                val toonIdParam = "toon_id"
                var shareUrl =
                    Router.appendQueryParam(url, toonIdParam, progress.contentId.toString())
                // Type and divider are added only when positive, the cover only when non-empty.
                if (progress.contentType > 0) {
                    shareUrl = Router.appendQueryParam(
                        shareUrl,
                        "content_type",
                        progress.contentType.toString()
                    )
                }
                progress.coverUrl?.let { cover ->
                    val itemCover = cover.takeIf { it.isNotEmpty() }
                    if (itemCover != null) {
                        shareUrl = Router.appendQueryParam(shareUrl, "toon_image_url", itemCover)
                    }
                }
                if (progress.imageDivider > 0) {
                    shareUrl = Router.appendQueryParam(
                        shareUrl,
                        "toon_image_divider",
                        progress.imageDivider.toString()
                    )
                }
                model.authorDisplayName = ReaderLinkInterceptor().buildRalnoNixUrl(shareUrl)
            }

            return model
        }
    }
}
