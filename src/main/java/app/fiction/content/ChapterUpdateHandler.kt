/*
 * Decides where the fiction list scrolls once episode modules are ready, given a ReadProgress that
 * may be null. Branches are tried in order: restore the exact progress, scroll to a given
 * position, or find the target episode's section; if none applies nothing scrolls. The item to
 * scroll to is the one from that branch, and scrolling goes through the fragment's reader view
 * model with its recyclerView.
 */
package app.fiction.content

import app.comic.model.ContentDetail
import episode.list.EpisodeListUpdater
import episode.list.FictionEpisodeSectionManager
import reader.episode.EpisodeModuleLoader
import reader.episode.EpisodeScheduler
import app.reader.BaseReadViewModel
import app.reader.ReadProgress

internal class ChapterUpdateHandler(
    private val list: List<EpisodeModuleLoader<ContentDetail>>,
    private val fragment: FictionContentFragment,
    private val position: Int,
    private val updateType: BaseReadViewModel.UpdateType,
    private val navigation: EpisodeScheduler.Navigation<ContentDetail>
) : Function1<ReadProgress?, Unit> {

    override fun invoke(obj: ReadProgress?) {
        val progress = obj
        // Exact progress is restored only when exactly one module is loaded and it is the
        // progress's episode; for example, progress.episodeId 7 with the list [module 7] gives
        // scrollToProgress.
        if (
            progress != null &&
            list.size == 1 &&
            progress.episodeId == list[0].episodeId
        ) {
            fragment.scrollToProgress(progress)
        } else if (position > 0) {
            fragment.getReaderViewModel().scrollToRightPosition(fragment.recyclerView, position, updateType, 20, navigation.targetEpisodeId)
        } else if (navigation.targetEpisodeId > 0) {
            // Locate the target episode's section in the list and scroll to it
            val updater = fragment.contentMapperLazy
            val id = navigation.targetEpisodeId
            val index = updater.items.indexOfFirst {
                it is FictionEpisodeSectionManager && it.sectionIndex == id
            }
            // This local position shadows the constructor's one. For example, section index 5 and
            // headerOffset 2 give 3, which getEpisodeIndexPosition maps; a missing section (-1) or
            // one inside the header stays -1 and skips the scroll.
            val position = (index - updater.headerOffset).takeIf { it >= 0 }?.let {
                updater.getEpisodeIndexPosition(it)
            } ?: -1
            if (position >= 0) {
                fragment.getReaderViewModel().scrollToRightPosition(fragment.recyclerView, position, updateType, 20, navigation.targetEpisodeId)
            }
        }
    }
}
