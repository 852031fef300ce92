/*
 * Produces log text naming a requested page index, such as gotoPageIndex(3).
 */
package app.novel.pager

internal class GotoPageIndexMessage(
    private val pageIndex: Int
) : () -> Any {
    override fun invoke() = "gotoPageIndex("+ pageIndex + ')'
}
