/*
 * Hands the owner's height update for this result to SafeExecutor, under the owner's tag plus
 * "SetSpace".
 */
package app.cartoon.viewbinder

import app.util2.SafeExecutor

internal class SetSpaceAction(
    private val owner: BannerAdAndCommentViewHolder,
    private val result: Any?
) : () -> Unit {
    override fun invoke() {
        SafeExecutor.execute("${owner.tag}SetSpace", HeightUpdateAction(result, owner))
    }
}
