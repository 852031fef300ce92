package levelup

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.works.select.SelectWorksFragment
import userlevel.UserLevelViewModel

/**
 * Opens the benefit picker for the reward the level-up left pending: SelectWorksFragment for that
 * reward's type, where a free work is chosen and the reward received. Without a pending reward
 * nothing opens.
 */
object SelectBenefitDialog {

    fun show(fragmentManager: FragmentManager, viewModel: UserLevelViewModel) {
        val rewardItem = viewModel.pendingRewardItem ?: return
        SelectWorksFragment().apply {
            arguments = bundleOf("type" to rewardItem.type)
        }.show(fragmentManager, null)
    }
}
