/*
 * Puts the given nullable string into the activity's introduction edit field through setText,
 * replacing any text already typed there.
 */
package app.contribution.listeners

import renvitec.mobi.contribution.role.ui.activity.ContributionEditRoleInfoActivity

class IntroductionTextUpdater(
    @JvmField val activity: ContributionEditRoleInfoActivity
) : Function1<String?, Unit> {
    override fun invoke(value: String?) {
        val etIntroduction = activity.etIntroduction
        etIntroduction.setText(value)
    }
}
