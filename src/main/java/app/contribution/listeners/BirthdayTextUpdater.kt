/*
 * Writes the given nullable string into the activity's birthday content view; a null value passes
 * straight through as the view's text.
 */
package app.contribution.listeners

import renvitec.mobi.contribution.role.ui.activity.ContributionEditRoleInfoActivity

class BirthdayTextUpdater(
    @JvmField val activity: ContributionEditRoleInfoActivity
) : Function1<String?, Unit> {
    override fun invoke(value: String?) {
        val tvBirthdayContent = activity.tvBirthdayContent
        tvBirthdayContent.text = value
    }
}
