/*
 * Lazily builds log text of the page width and usable height from pageModel.
 */
package mobi.renvitec.module.dalmeria.horizontal

class ViewportSizeMessage(private val fragment: NovelHorizontalFragment) : () -> Any {
    override fun invoke(): Any =
        "vp width: ${fragment.pageModel.pageWidth} height: ${fragment.pageModel.usableHeight}"

}
