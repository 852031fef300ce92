/*
 * Sets the auto-reply switch from a Boolean result, treating null as off.
 */
package app.listeners

import renvitec.mobi.contribution.acitvity.ContributionAuthorAutoReplySettingActivity

@Suppress("unused", "UNUSED_PARAMETER", "RedundantSuppression")
class AutoReplySwitchCallback(
    private val activity: ContributionAuthorAutoReplySettingActivity
) : Function1<Boolean?, Unit> {

    override fun invoke(enabled: Boolean?) {
        // The flag is raised only when the state will really change. Setting isChecked to its
        // current value fires no change event, so a flag set then would swallow the user's next
        // toggle.
        if (activity.switchAutoReply.isChecked != (enabled == true)) {
            activity.ignoreNextCheck = true
        }
        activity.switchAutoReply.isChecked = enabled == true
    }
}
