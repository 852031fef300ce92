/*
 * Puts a received string into the activity's auto-reply edit text, passing the value to setText as
 * it is, null included.
 */
package app.listeners

import renvitec.mobi.contribution.acitvity.ContributionAuthorAutoReplySettingActivity

@Suppress("UNUSED_PARAMETER", "unused", "RedundantSuppression")
class AutoReplyContentCallback(
    private val activity: ContributionAuthorAutoReplySettingActivity
) : Function1<String?, Unit> {

    override fun invoke(text: String?) {
        activity.editTextAutoReplyContent.setText(text)
    }
}
