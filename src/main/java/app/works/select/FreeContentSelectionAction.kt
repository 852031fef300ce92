/*
 * Handles a privilege-selection result for SelectWorksFragment. When the result id matches the
 * pending item id, the entry at the pending index becomes readable and clickable, every other
 * entry becomes unclickable, and the whole list is redrawn.
 */
package app.works.select

import app.level.BenefitPageResponse
import app.reward3.RewardContentItem

class FreeContentSelectionAction(private val fragment: SelectWorksFragment) : (BenefitPageResponse.PrivilegeItem) -> Unit {

    override fun invoke(result: BenefitPageResponse.PrivilegeItem) {
        // 选择完成，变更列表item状态
        fragment.pendingSizePair?.takeIf { result.id == it.first }?.let {
            val adapter = fragment.adapter

            // Every entry must be a RewardContentItem, or the cast inside the loop throws.
            adapter.items?.forEachIndexed { index, item ->
                item as RewardContentItem

                if (index == it.second) {
                    item.isCanRead = true
                    item.isClickable = true
                    item.isIvCoverClickable = true
                } else {
                    item.isClickable = false
                    item.isIvCoverClickable = false
                }
            }
            adapter.notifyDataSetChanged()
        }
    }
}
