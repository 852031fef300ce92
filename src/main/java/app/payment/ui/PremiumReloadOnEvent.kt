/*
 * Refreshes the premium user view whenever a user response arrives; the response contents are
 * unused.
 */
package app.payment.ui

import app.core2.UserResponse
import mobi.renvitec.payment.decouple.activity.PremiumActivity

internal class PremiumReloadOnEvent(private val activity: PremiumActivity) : Function1<UserResponse, Unit> {
    override fun invoke(p1: UserResponse) {
        activity.refreshUserView()
    }
}
