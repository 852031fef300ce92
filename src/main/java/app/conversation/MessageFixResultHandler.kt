/*
 * Finishes a message-fix run by clearing the loading state, then shows either the completion
 * message or an error toast.
 */
package app.conversation

import android.view.View
import app.ui.popup.ToastCompat
import app.util2.PrefsUtil
import com.toon.novel.ease.R
import mobi.renvitec.im.widget.activity.MessageFixActivity

class MessageFixResultHandler(private val activity: MessageFixActivity) : (Boolean?) -> Unit {
    override fun invoke(result: Boolean?) {
        val viewModel = activity.viewModel
        // Success comes from progress being exactly 100, not from the Boolean result, so a missing
        // view model or a progress of 99 counts as failure.
        val success = viewModel != null && viewModel.progress.value == 100
        activity.setLoadingState(false)
        if (success) {
            activity.binding.completeMsg.visibility = View.VISIBLE
            if (activity.binding.recreateDb.isChecked) {
                // The recreate flag is stored only on success, and only when the checkbox is
                // ticked.
                PrefsUtil.putBoolean("need_recreate_db", true)
            }
        } else {
            ToastCompat.showShort(activity.getString(R.string.b2t))
        }
    }
}
