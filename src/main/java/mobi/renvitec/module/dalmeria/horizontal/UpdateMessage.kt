/*
 * Builds, on each invoke, a text line with the pager's page index and count and whether
 * progressContainer has any children.
 */
package mobi.renvitec.module.dalmeria.horizontal

import mobi.renvitec.module.dalmeria.databinding.FragmentNovelHorizontalContenBinding

class UpdateMessage(
    private val pager: StackHorizontalPager,
    private val binding: FragmentNovelHorizontalContenBinding,
) : () -> Any {
    /**
     * A pager without an adapter prints null.
     */
    override fun invoke(): Any =
        "showPage at end -> page ${pager.adapter?.pageIndex} of ${pager.pageCount}, progress shown ${binding.progressContainer.childCount > 0}"
}
