/*
 * Parses each weight edit into an int and stores it on the view model's edited info when that info
 * is non-null.
 */
package app.contribution.listeners

import android.text.Editable
import renvitec.mobi.contribution.role.ui.activity.ContributionEditRoleInfoActivity

class WeightTextHandler(
    @JvmField val activity: ContributionEditRoleInfoActivity
) : Function1<Editable, Unit> {
    override fun invoke(s: Editable) {
        // Empty text becomes 0; non-numeric or overflowing text makes parseInt throw
        // NumberFormatException.
        val weight = Integer.parseInt(if (s.isEmpty()) {
            "0"
        } else {
            s.toString()
        })
        activity.getRoleInfoViewModel().editedInfo?.weight = weight
    }
}
