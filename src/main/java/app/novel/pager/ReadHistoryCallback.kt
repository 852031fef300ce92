/*
 * Re-syncs the page position when history loading reports true. It acts only when the view model
 * holds a current read progress. It also acts only when the fragment's current history differs
 * from that progress in episode id or page position. In that case the history helper recomputes
 * the page position against the adapter's current pages.
 */
package app.novel.pager

import mobi.renvitec.module.dalmeria.horizontal.NovelHorizontalFragment

internal class ReadHistoryCallback (
    private val fragment: NovelHorizontalFragment
) : (Boolean?) -> Unit {

    override fun invoke(value: Boolean?) {
        val readProgress = fragment.readViewModel.historyHelper.current
        if (readProgress != null && value == true) {
            val currentHistory = fragment.historyHelper.currentHistory
            if (currentHistory?.episodeId != readProgress.episodeId ||
                currentHistory?.position != readProgress.page
            ) {
                fragment.historyHelper.updatePagePositionByProgress(
                    readProgress,
                    fragment.pageAdapter.pages
                )
                if (currentHistory != null) {
                    val currentIndex = fragment.pageAdapter.pageIndex
                }
            }
        }
    }
}
