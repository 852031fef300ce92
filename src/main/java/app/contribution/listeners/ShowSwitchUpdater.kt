/*
 * Checks the activity's show switch only when the value is exactly 1; 0, null or any other number
 * unchecks it.
 */
package app.contribution.listeners

import renvitec.mobi.contribution.role.ui.activity.ContributionEditRoleInfoActivity

class ShowSwitchUpdater(
    @JvmField val activity: ContributionEditRoleInfoActivity
) : Function1<Int?, Unit> {
    override fun invoke(value: Int?) {
        val showSwitch = activity.showSwitch
        showSwitch.isChecked = value == 1
    }
}
