package app.passport

import app.model.profile.MembershipResponse
import mobi.renvitec.passport.activity.AccountSafeActivity

internal class AccountSafeRemainDaysConsumer(private val activity: AccountSafeActivity) : (MembershipResponse?) -> Unit {
    /**
     * A null response, data or remainDays leaves the adapter untouched and skips the redraw.
     */
    override fun invoke(it: MembershipResponse?) {
        val adapter = activity.menuAdapter
        val remainDays = it?.data?.remainDays
        if (remainDays != null) {
            // The menu keeps the days in selectedIndex, which the email entry's click hands on as
            // daysRemain (AccountSafeMenuClickListener).
            adapter.selectedIndex = remainDays
            adapter.notifyDataSetChanged()
        }
    }
}
