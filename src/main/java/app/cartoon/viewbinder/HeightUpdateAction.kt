/*
 * Sets the owner's item view height to a numeric String result plus 24 dp. A null or non-String
 * result changes nothing.
 */
package app.cartoon.viewbinder

import app.util2.ScreenUtils

internal class HeightUpdateAction(
    private val result: Any?,
    private val owner: BannerAdAndCommentViewHolder
): () -> Unit {
    override fun invoke() {
        (result as? String)
            ?.toInt()
            ?.let {
                owner.tag
                ItemHeightLog(it)
                owner.itemView.layoutParams?.run {
                    // For example, a result of "40" gives dpToPx(64f). A non-numeric string throws
                    // from toInt before this line runs.
                    height = ScreenUtils.dpToPx(24f + it)
                }
            }
    }
}
