/*
 * Runs the novel reader on top of BaseReadViewModel, supplying its ad positions, reader type 2, an
 * episode weight and a lazily built EpisodeScheduler. When an episode is ready, a paid one only
 * asks for subscription-card data. A free one fetches share text while none is stored. onReadyHook
 * starts a SuggestionLoader for the content, and onCleared clears SuggestionLoader.instance if one
 * was made.
 */
package dalmeria.viewmodel

import ads3.AdPosition
import ad.positions.AdBizPositionsConfig
import android.app.Application
import androidx.lifecycle.viewModelScope
import app.comic.model.ContentDetail
import app.diagnostics2.DebugLog
import app.comic.model.ShareResponse
import app.diagnostics2.safeLaunch
import app.dialog2.SubCardDialog
import app.fiction.model.BaseEpisode
import app.login2.SuggestionLoader
import app.reader.BaseReadViewModel
import app.util2.ApiRequests
import app.util2.ResponseCallback2
import reader.episode.EpisodeModuleLoader
import reader.episode.EpisodeScheduler
import reader.episode.FictionContentLoader
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.suspendCoroutine

class FictionReadViewModel(app: Application) : BaseReadViewModel<ContentDetail>(app) {
    override fun getTag(): String = "FictionReadViewModel"

    override fun getPageType(): AdBizPositionsConfig.AdBizPositions =
        AdBizPositionsConfig.AdBizPositions(
            AdPosition.READER_NOVEL_INTERSTITIAL,
            AdPosition.READER_NOVEL,
            AdPosition.READER_NOVEL_INSIDE
        )

    /**
     * The same type 2 is passed into the EpisodeScheduler built below.
     */
    override fun getReaderType(): Int {
        return 2
    }

    /**
     * The weight is the count of rich-text spans with an index above 0, so no spans gives 0 and
     * indexes 0, 1 and 3 give 2.
     */
    override fun getItemWeight(episode: ContentDetail): Int {
        val text = (episode as ContentDetail).richTextSpans
        if (text == null) {
            return 0
        }
        return text.filter {
            it.index > 0
        }.size
    }

    public override fun createPageAdapter()=FictionContentLoader


    /**
     * The scheduler is built on the first getRepository call and reused after that, taking the
     * reader type, the fiction content loader, the view model's scope and the loader factory.
     */
    private val loadingScope2 = lazy {
        EpisodeScheduler(
            getReaderType(),
            FictionContentLoader,
            viewModelScope,
            ContentLoaderFactory
        )
    }

    public override fun getRepository(): EpisodeScheduler<ContentDetail> = loadingScope2.value


    override fun onReadyHook() {
        shareManager = SuggestionLoader(contentId).also {
            it.loadAlsoLikes()
        }
    }

    public override suspend fun onEpisodeReady(first: Boolean, episodeItem: ContentDetail, inside: EpisodeModuleLoader<ContentDetail>) {
        super.onEpisodeReady(first, episodeItem,inside)
        if (episodeItem.isPaid) {
            SubCardDialog.requestSubCardDataIfNeeded()
            return
        }
        // A null reply leaves shareContent null, so the next free episode asks again.
        if (shareContent == null) {
            loadShareContentIfNeed()
        }
    }

    private fun loadShareContentIfNeed() {
        viewModelScope.safeLaunch(EmptyCoroutineContext) {
            DebugLog.i(getTag()) { "loadShareContentIfNeed() called" }
            val params = mapOf("content_id" to contentId.toString())
            // This suspends until ResponseCallback2 resumes it, and the result, which may be null,
            // replaces shareContent.
            val response: ShareResponse? = suspendCoroutine { continuation ->
                ApiRequests.getJson(
                    "/api/content/getContentShareText",
                    params,
                    ResponseCallback2(continuation),
                    ShareResponse::class.java
                )
            }
            shareContent = response
            DebugLog.i(getTag()) { "loadShareContent ${shareContent?.data?.text} " }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The shared instance is cleared only when onReadyHook created a loader in this view
        // model.
        if (shareManager != null) {
            SuggestionLoader.instance = null
        }
    }

    var shareContent: ShareResponse? = null
    var shareManager: SuggestionLoader? = null
    var isFirstLoad = false
}
