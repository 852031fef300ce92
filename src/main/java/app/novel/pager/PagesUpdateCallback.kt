/*
 * Applies a navigation update from the episode scheduler to the fragment's ReaderPagesManager.
 * Updates that arrive outside horizontal mode are logged and dropped. Error updates are also
 * dropped, and they leave the repository untouched. Other updates are handled in several steps.
 * Each listed episode is matched to a page group by episode id, and a group is created or rebuilt
 * when needed. All groups are flattened into one page list, and a start page may be prepended. The
 * result goes to ProgressUpdateCallback through the view model's history progress, after which the
 * repository is reset.
 */
package app.novel.pager

import app.comic.model.ContentDetail
import app.diagnostics2.DebugLog
import app.fiction.ChapterItem
import app.reader5.LanguageChangeHandler
import app.reader.BaseReadViewModel.UpdateType
import reader.episode.EpisodeScheduler
import app.reader2.Page
import app.swipemode.SwipeModeSyncHelper
import mobi.renvitec.module.dalmeria.horizontal.NovelHorizontalFragment

internal class PagesUpdateCallback(
    private val fragment: NovelHorizontalFragment
) : (EpisodeScheduler.Navigation<ContentDetail>) -> Unit {
    override fun invoke(navigation: EpisodeScheduler.Navigation<ContentDetail>) {
        // This check returns before any manager state is touched.
        if (!SwipeModeSyncHelper.isLocalHorizontal) {
            val tag = fragment.logTag
            DebugLog.d(tag, NotHorizontalModeMessage)
            return
        }
        // On Error no pages change and the repository is not reset.
        if (navigation.type == UpdateType.Error) {
            // errors are ignored
        } else {
            val list = navigation.episodes
            val pagesManager = fragment.pagerHelper
            kotlin.run {
                val type = navigation.type
                // A New update drops every group, so each episode below gets a fresh builder.
                if (type == UpdateType.New) pagesManager.pageGroups.clear()
                pagesManager.episodes = list
                for (episode in list) {
                    // Groups are matched by episode id only.
                    val group = pagesManager.pageGroups.find { b -> b.episodeId == episode.episodeId }
                    if (group == null) {
                        val newGroup = PageBuilder(pagesManager.pageModel, episode.episodeId)
                        // In a Prev update, each new group is inserted at index 0, ahead of all
                        // existing groups. Other update types append.
                        if (type == UpdateType.Prev) {
                            pagesManager.pageGroups.add(0, newGroup)
                        } else {
                            pagesManager.pageGroups.add(newGroup)
                        }
                        newGroup.buildPages(episode)
                    } else if (group.items != episode.episode) {
                        // content changed
                        group.buildPages(episode)
                    }
                }
                // Pages follow group order, so the group list order sets the page order.
                pagesManager.pages = pagesManager.pageGroups.flatMap { it.pages }
                val firstEpisode = run {
                    // show a start page before the first episode
                    if (!LanguageChangeHandler.isDisabled()) return@run null

                    val contentInfo = pagesManager.pageModel.viewModel.getOpenEpisodesInfo() ?: return@run null
                    // It is also skipped when the first episode has a previous one. A null or
                    // empty episode list does not skip it.
                    if (!pagesManager.episodes.isNullOrEmpty() && pagesManager.episodes?.firstOrNull()?.episode?.prev != null)
                        return@run null

                    // The start page holds one ChapterItem with index 0, built from the open
                    // episodes info.
                    val page = Page(pagesManager.pageModel, 0)
                    page.addItem(ChapterItem(contentInfo).also { it.index = 0 })
                    return@run page
                }
                val pages: List<Page> = if (firstEpisode != null) {
                    // The start page is added only to this local list. pagesManager.pages keeps
                    // just the episode pages.
                    listOf(firstEpisode).plus(pagesManager.pages)
                } else {
                    pagesManager.pages
                }
                fragment.readViewModel.withHistoryProgress(ProgressUpdateCallback(list, fragment, pages, type, navigation))
            }
            fragment.readViewModel.repository.reset()
        }
    }
}
