/*
 * Converts between a saved reading position (episode plus paragraph index) and a page index in a
 * paginated list. Call bindNovelContentId first, because every history built here copies
 * contentId, which is otherwise 0. Restoring goes from currentHistory or a ReadProgress to an
 * index. Saving goes from an index to a new history, which replaces currentHistory only when one
 * is produced.
 */
package mobi.renvitec.module.dalmeria.horizontal.history

import androidx.annotation.Keep
import app.reader.ReadProgress
import app.reader2.Page

@Keep
class NovelHistoryHelper {
    private var contentId: Int = 0
    /**
     * Replaced only by updatePagePositionByProgress or by a non-null result of
     * updateReadHistoryByPagePosition.
     */
    var currentHistory: NovelReadHistory? = null
        private set

    fun bindNovelContentId(contentId: Int) {
        this.contentId = contentId
    }

    fun getPagePositionByReadHistory(pages: List<Page>): Int {
        return getPagePositionByReadHistory(currentHistory, pages)
    }

    fun updatePagePositionByProgress(progress: ReadProgress, pages: List<Page>): Int {
        currentHistory = NovelReadHistory(contentId, progress.episodeId, progress.page)
        return getPagePositionByReadHistory(currentHistory, pages)
    }

    /**
     * 将阅读历史中记录的章节Id和段落位置(contentIndex)对应为页面在列表中的位置
     */
    private fun getPagePositionByReadHistory(
        history: NovelReadHistory?,
        pages: List<Page>
    ): Int {
        if (history == null) return 0
        // Picks the first page of the episode whose range holds the position, or that episode's
        // first page when the position is negative. For example, episode 3 at position 120, with
        // episode 3 pages covering 0..99 and 100..199, gives 1. No match, or no history, gives 0.
        val pageIndex = pages.indexOfFirst {
            val pageContain = it.episodeId == history.episodeId
            if (history.position >= 0) {
                pageContain && (it.startIndex <= history.position && history.position <= it.endIndex)
            } else {
                pageContain
            }
        }
        return if (pageIndex >= 0) pageIndex else 0
    }

    /**
     * 保存页面在列表中的位置，转为阅读历史中记录的章节Id和段落位置（contentIndex）并更新
     * @return 最新阅读历史，无需更新时为 null
     */
    fun updateReadHistoryByPagePosition(position: Int, pages: List<Page>): NovelReadHistory? {
        val history = getReadHistoryByPagePosition(position, pages)
        history?.also {
            currentHistory = it
        }
        return history
    }

    /**
     * 将页面在列表中的位置转为阅读历史中记录的章节Id和段落位置（contentIndex）
     */
    private fun getReadHistoryByPagePosition(position: Int, pages: List<Page>): NovelReadHistory? {
        if (position < 0 || pages.isEmpty()) return null

        // A position past the end falls back to the last page.
        val page =
            if (position in pages.indices) pages[position] else pages.lastOrNull() ?: return null
        var needReset = false

        val episodeId = page.episodeId
        // A non-negative middle index is always saved. Otherwise a history at position 0 is built
        // only when the episode differs from currentHistory, so staying in the same episode
        // returns null.
        val paragraphIndex = page.middleIndex()
        if (paragraphIndex >= 0) {
            val readHistory = NovelReadHistory()
            readHistory.contentId = contentId
            readHistory.episodeId = episodeId
            readHistory.position = paragraphIndex
            return readHistory
        } else {
            if (currentHistory?.episodeId != episodeId) {
                needReset = true
            }
        }
        return if (needReset) {
            val readHistory = NovelReadHistory()
            readHistory.contentId = contentId
            readHistory.episodeId = episodeId
            readHistory.position = 0
            readHistory
        } else {
            null
        }
    }
}
