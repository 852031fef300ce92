/*
 * Writes the given nullable string into the activity's gender content view; null reaches the view
 * unchanged as its text.
 */
package app.contribution.listeners

import renvitec.mobi.contribution.role.ui.activity.ContributionEditRoleInfoActivity

class GenderTextUpdater(
    @JvmField val activity: ContributionEditRoleInfoActivity
) : Function1<String?, Unit> {
    override fun invoke(value: String?) {
        val tvGenderContent = activity.tvGenderContent
        tvGenderContent.text = value
    }
}
