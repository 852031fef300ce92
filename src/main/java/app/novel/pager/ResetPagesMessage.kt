/*
 * Builds log text for a pages reset. It records the page count, target episode and update type. It
 * also records how the adapter's page index moved from the index held in originPageIndex.
 */
package app.novel.pager

import app.reader.BaseReadViewModel.UpdateType
import app.reader2.Page
import kotlin.jvm.internal.Ref
import mobi.renvitec.module.dalmeria.horizontal.ReaderPageAdapter

internal class ResetPagesMessage(
    private val pages: List<Page>,
    private val scrollToEpisodeId: Int,
    private val type: UpdateType,
    private val originPageIndex: Ref.IntRef,
    private val pageAdapter: ReaderPageAdapter
) : () -> Any {
    override fun invoke(): String {
        // Both indices are read when this runs. The message therefore shows the IntRef's and the
        // adapter's values at logging time, not at construction.
        return "resetPages size: (" + pages.size + "), scrollToEpisodeId($scrollToEpisodeId), type($type) => from ${originPageIndex.element} to cur(" + pageAdapter.pageIndex + ')'
    }
}
