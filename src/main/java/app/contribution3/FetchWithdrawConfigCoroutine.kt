/*
 * Starts a coroutine in the ContributionViewModel's scope that issues the withdraw-config GET with
 * no query parameters. WithdrawConfigCallback then handles the PhoneRechargeResponse together with
 * the withdrawMeetCondition flag.
 */
package app.contribution3

import androidx.lifecycle.viewModelScope
import api.writing.PhoneRechargeResponse
import app.util2.ApiRequests
import kotlinx.coroutines.launch

fun ContributionViewModel.fetchWithdrawConfig(withdrawMeetCondition: Boolean) {
    viewModelScope.launch {
        ApiRequests.getJson(
            "/api/contribution/withdrawConfig",
            null,
            WithdrawConfigCallback(withdrawMeetCondition, this@fetchWithdrawConfig),
            PhoneRechargeResponse::class.java
        )
    }
}
