/*
 * Runs after an auto-reply save: it closes the settings activity, then shows a toast from a string
 * resource, whatever the Boolean result is, null or false included.
 */
package app.listeners

import com.luck.picture.lib.tools.ToastUtils
import com.toon.novel.ease.R
import renvitec.mobi.contribution.acitvity.ContributionAuthorAutoReplySettingActivity

@Suppress("unused", "UNUSED_PARAMETER", "RedundantSuppression")
class AutoReplySaveCallback(
    private val activity: ContributionAuthorAutoReplySettingActivity
) : Function1<Boolean?, Unit> {

    override fun invoke(isSuccess: Boolean?) {
        activity.finish()
        ToastUtils.s(activity, activity.getString(R.string.vh))
    }
}
