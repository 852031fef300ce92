/*
 * Reacts to the auto-reply switch on the settings activity. Turning it on saves the current reply
 * text through the activity's view model. Turning it off posts is_open=0 to the view model's
 * create path with a callback that ignores the response. A one-shot flag on the activity lets one
 * switch change made from code pass without sending either request.
 */
package app.listeners

import android.widget.CompoundButton
import app.callbacks3.BaseResponse
import app.contribution3.NoOpResultCallback
import app.util2.ApiRequests
import renvitec.mobi.contribution.acitvity.ContributionAuthorAutoReplySettingActivity

@Suppress("unused", "UNUSED_PARAMETER", "RedundantSuppression")
class AutoReplyCheckedListener(
    private val activity: ContributionAuthorAutoReplySettingActivity
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        activity.binding
        // AutoReplySwitchCallback sets ignoreNextCheck just before it changes the switch from
        // code. Clearing the flag here means only that single change is skipped.
        if (activity.ignoreNextCheck) {
            // 忽略代码设置
            activity.ignoreNextCheck = false
        } else {
            if (isChecked) {
                activity.vm.saveAutoMessage(activity.editTextAutoReplyContent.text.toString(), false)
            } else {
                val params = mutableMapOf<String, String>()
                params["is_open"] = "0"
                ApiRequests.postWithParams(
                    activity.vm.createAutoMessagePath,
                    null,
                    params,
                    NoOpResultCallback(),
                    BaseResponse::class.java
                )
            }
        }
    }
}
