/*
 * Replaces the adapter's items with the proofreading result, then refreshes positions 0 through
 * size minus one.
 */
package app.contribution6

import app.contribution.ProofreadResponse.ProofreadItem

// 列表数据更新回调
class ContentListUpdater(
    private val fragment: CorrectContentFragment
) :
    Function1<List<ProofreadItem>, Unit> {
    override fun invoke(result: List<ProofreadItem>) {
        fragment.adapter.value.resetItems2(result)
        fragment.adapter.value.notifyItemRangeChanged(0, result.size)
    }
}
