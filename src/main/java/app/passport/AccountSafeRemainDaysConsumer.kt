package app.passport

import app.model.profile.MembershipResponse
import mobi.renvitec.passport.activity.AccountSafeActivity

internal class AccountSafeRemainDaysConsumer(private val activity: AccountSafeActivity) : (MembershipResponse?) -> Unit {
    /**
     * A null response, data or remainDays leaves the adapter untouched and skips the redraw.
     */
    override fun invoke(it: MembershipResponse?) {
        val adapter = activity.adapter
        val remainDays = it?.data?.remainDays
        if (remainDays != null) {
            adapter.remainDays = remainDays
            adapter.notifyDataSetChanged()
        }
    }
}
