/*
 * Handles a selected privilege item. For a non-coupon item, it stores the item as pending on the
 * activity's view model and may open a LevelToastDialog. For every item, it refreshes the reward
 * row with the same id.
 */
package userlevel

import app.level.BenefitPageResponse
import levelup.LevelToastDialog
import mobi.renvitec.userlevel.UserLevelActivity

class ItemSelectedAction(private val activity: UserLevelActivity) : (BenefitPageResponse.PrivilegeItem) -> Unit {
    override fun invoke(it: BenefitPageResponse.PrivilegeItem) {
        if (!it.isCouponType()) {
            activity.viewModel.pendingRewardItem = it
            // The dialog depends on the view model held by UserLevelRefs, not necessarily on
            // this activity's view model.
            if (UserLevelRefs.viewModelRef?.get()?.pendingRewardItem != null) {
                // Shown with no tag on the activity held in UserLevelRefs; nothing happens if that
                // reference is null or cleared.
                UserLevelRefs.activityRef?.get()?.let { parent ->
                    LevelToastDialog().show(parent.supportFragmentManager, null)
                }
            }
        }

        activity.adapter.apply {
            // Only RewardItemWrapper rows are matched, by id; if none matches, nothing is
            // refreshed.
            var itemIndex = dataList.indexOfFirst { nextItem ->
                (nextItem as? UserLevelAdapter.RewardItemWrapper)?.item?.id == it.id
            }
            if (itemIndex >= 0) {
                notifyItemChanged(itemIndex)
            }
        }
    }
}
