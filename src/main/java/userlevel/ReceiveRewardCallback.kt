package userlevel

import app.level.RewardResponse
import app.net.request.RequestBuilder
import app.util2.ApiRequests

/**
 * Handles the reply of receiveReward: the reward row with rewardId in the current reward list takes
 * the returned status and button text, and is published on rewardItemLiveData. A failed reply, or
 * a reward that is not in the list, changes nothing. contentId is the content the reward was
 * received for, if any.
 */
class ReceiveRewardCallback(
    private val viewModel: UserLevelViewModel,
    private val rewardId: Int,
    private val contentId: Int?
) : RequestBuilder.ItemListener<RewardResponse> {

    override fun onSuccess(response: RewardResponse?) {
        if (!ApiRequests.isSuccessResponse(response)) return
        val item = viewModel.rewardList.value?.data
            ?.flatMap { it.items.orEmpty() }
            ?.find { it.id == rewardId } ?: return
        response?.data?.let { info ->
            item.status = info.status
            info.operateText?.let { item.operateText = it }
        }
        viewModel.rewardItemLiveData.value = item
    }
}
