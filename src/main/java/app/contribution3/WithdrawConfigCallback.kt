/*
 * Turns the withdraw-config response into a pendingCount value posted to the
 * ContributionViewModel.
 */
package app.contribution3

import api.writing.PhoneRechargeResponse
import app.util2.ApiRequests

internal class WithdrawConfigCallback(
    private val withdrawMeetCondition: Boolean,
    private val viewModel: ContributionViewModel
) : ApiRequests.ResponseHandler<PhoneRechargeResponse>() {
    override fun onSuccess(
        response: PhoneRechargeResponse,
        statusCode: Int,
        headers: Map<String, List<String>>?
    ) {
        // A missing phoneRecharge or enable counts as disabled. The result is 1 whenever enabled,
        // 2 when disabled but withdrawMeetCondition is true, and 0 otherwise. For example, a null
        // enable with the condition met posts 2.
        val isEnable = response.phoneRecharge?.enable ?: false

        if (isEnable && withdrawMeetCondition) {
            viewModel.pendingCount.postValue(1)
        } else if (!isEnable && withdrawMeetCondition) {
            viewModel.pendingCount.postValue(2)
        } else if (isEnable) {
            viewModel.pendingCount.postValue(1)
        } else {
            viewModel.pendingCount.postValue(0)
        }
    }
}
