/*
 * Builds log text pairing a read progress with the page index it maps to.
 */
package app.novel.pager

import app.reader.ReadProgress

internal class ScrollToProgressMessage(
    private val progress: ReadProgress,
    private val pageIndex: Int
) : () -> Any {
    override fun invoke() = "scroll to progress($progress) => pageIndex($pageIndex)"
}
