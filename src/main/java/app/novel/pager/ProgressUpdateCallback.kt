/*
 * Decides how a freshly built page list is submitted once the saved reading progress is known.
 * Saved progress is applied only when exactly one episode was loaded and it matches the progress
 * episode. In that case the history helper maps the progress to a page position, and that position
 * is submitted. Otherwise the submission depends on whether the navigation came from a user
 * scroll.
 */
package app.novel.pager

import app.reader.ReadProgress
import app.reader.BaseReadViewModel.UpdateType
import reader.episode.EpisodeModuleLoader
import reader.episode.EpisodeScheduler
import app.reader2.Page
import mobi.renvitec.module.dalmeria.horizontal.NovelHorizontalFragment

internal class ProgressUpdateCallback(
    private val list: List<EpisodeModuleLoader<*>>,
    private val fragment: NovelHorizontalFragment,
    private val pages: List<Page>,
    private val type: UpdateType,
    private val it: EpisodeScheduler.Navigation<*>
) : (ReadProgress?) -> Unit {

    override fun invoke(progress: ReadProgress?) {
        // For example, a progress for episode 7 with two loaded episodes falls through to the
        // branches below.
        if (progress != null && list.size == 1 && progress.episodeId == list[0].episodeId) {
            val updatePagePositionByProgress =
                fragment.historyHelper.updatePagePositionByProgress(progress, pages)
            val tag = fragment.logTag
            ScrollToProgressMessage(progress, updatePagePositionByProgress)
            fragment.submitPages(pages, type, it.targetEpisodeId, updatePagePositionByProgress)
        } else if (it.isByUserScroll) {
            // A user scroll always submits as an Update, with target episode 0 and no page
            // position.
            fragment.submitPages(pages, UpdateType.Update, 0, null)
        } else {
            // Otherwise the navigation's own type and target episode are kept, without a position.
            fragment.submitPages(pages, type, it.targetEpisodeId, null)
        }
    }
}
