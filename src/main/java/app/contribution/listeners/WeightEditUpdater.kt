/*
 * Shows a nullable weight in the activity's editable weight field: 65 becomes "65" and null
 * becomes an empty field.
 */
package app.contribution.listeners

import renvitec.mobi.contribution.role.ui.activity.ContributionEditRoleInfoActivity

class WeightEditUpdater(
    @JvmField val activity: ContributionEditRoleInfoActivity
) : Function1<Int?, Unit> {
    override fun invoke(value: Int?) {
        val etWeightContent = activity.etWeightContent
        etWeightContent.setText(value?.toString() ?: "")
    }
}
