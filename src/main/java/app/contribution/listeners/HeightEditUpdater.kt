/*
 * Shows a nullable height in the activity's editable height field: 170 becomes "170" and null
 * becomes an empty field.
 */
package app.contribution.listeners

import renvitec.mobi.contribution.role.ui.activity.ContributionEditRoleInfoActivity

class HeightEditUpdater(
    @JvmField val activity: ContributionEditRoleInfoActivity
) : Function1<Int?, Unit> {
    override fun invoke(value: Int?) {
        val etHeightContent = activity.etHeightContent
        etHeightContent.setText(value?.toString() ?: "")
    }
}
