/*
 * Writes the given nullable string into the activity's name content view; null reaches the view
 * unchanged as its text.
 */
package app.contribution.listeners

import renvitec.mobi.contribution.role.ui.activity.ContributionEditRoleInfoActivity

class NameTextUpdater(
    @JvmField val activity: ContributionEditRoleInfoActivity
) : Function1<String?, Unit> {
    override fun invoke(value: String?) {
        val tvNameContent = activity.tvNameContent
        tvNameContent.text = value
    }
}
