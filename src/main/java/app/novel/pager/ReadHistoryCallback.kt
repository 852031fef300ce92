package app.novel.pager

import mobi.renvitec.module.dalmeria.horizontal.NovelHorizontalFragment

/**
 * Once history has loaded (value true) and has progress, repositions when the current history
 * points elsewhere.
 */
internal class ReadHistoryCallback (
    private val fragment: NovelHorizontalFragment
) : (Boolean?) -> Unit {

    override fun invoke(value: Boolean?) {
        val readProgress = fragment.readViewModel.history.progress
        if (readProgress != null && value == true) {
            val currentHistory = fragment.historyHelper.getCurrentHistory()
            // A null current history compares as different, so it also triggers repositioning.
            if (currentHistory?.getEpisodeId() != readProgress.episodeId ||
                currentHistory.getPosition() != readProgress.page
            ) {
                fragment.historyHelper.updatePagePositionByProgress(
                    readProgress,
                    fragment.pageAdapter.pages
                )
                if (currentHistory != null) {
                    val currentIndex = fragment.pageAdapter.currentIndex
                }
            }
        }
    }
}
