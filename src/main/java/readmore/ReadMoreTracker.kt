/*
 * Builds an episode read record for the read-more page. It passes fixed base arguments (false, 1
 * and the source "read_more") and takes the maximum weight and category from the view state.
 */
package readmore

import app.fiction.model.BaseEpisode
import mobi.renvitec.module.basereader.utils.ReadContentTracker
import viewmodel2.ViewState

internal class ReadMoreTracker(
    episode: BaseEpisode,
    private val viewState: ViewState,
    pageKey: String,
    pageSource: ReadContentTracker.PageSource,
    firstTimeRead: Boolean
) :
    ReadContentTracker.EpisodeReadInfo(episode, pageKey, false, pageSource, 1, firstTimeRead, "read_more") {
    override fun getMaxWeight(): Int {
        // Uses the count of open episodes, or 0 when play info is missing.
        return viewState.playInfo?.openEpisodesCount ?: 0
    }

    override fun getCategoryId(): Int {
        return viewState.episodeInfo?.categoryId ?: 0
    }

}
