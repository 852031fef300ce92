/*
 * Holds process-wide weak references to the user-level activity and its view model, so other
 * classes can reach them without keeping them alive. Every accessor yields null, or false for
 * isSlvLevel, once a reference is unset or collected. showHelpPopup uses these references to
 * choose a dialog: the level-up description dialog for SLV levels, otherwise an info dialog built
 * from the model's help info.
 */
package userlevel

import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import app.callback.DispatchAction
import app.dialog2.BaseDialogBuilder
import app.dialog2.InfoDialog
import levelup.LevelUpDescDialog
import java.lang.ref.WeakReference

object UserLevelRefs {

    var activityRef: WeakReference<FragmentActivity>? = null

    var viewModelRef: WeakReference<UserLevelViewModel>? = null

    fun getActivity(): FragmentActivity? {
        return activityRef?.get()
    }

    fun getViewModel(): UserLevelViewModel? {
        return viewModelRef?.get()
    }

    fun isSlvLevel(): Boolean {
        return getViewModel()?.isSlvLevel() ?: false
    }

    @JvmStatic
    fun showHelpPopup() {
        if (isSlvLevel()) {
            LevelUpDescDialog.show()
            return
        }
        // Shows nothing, without error, if the help info or the activity is unavailable.
        val helpInfo = getViewModel()?.userLevelInfo?.helpInfo ?: return
        val activity = getActivity() ?: return
        InfoDialog.InfoDialogBuilder(activity).apply {
            this.showCloseButton = true
            this.message = helpInfo.description
            this.messageGravity = Gravity.START
            this.title = helpInfo.title
            this.cancelable = true
            // The positive button is hidden when the help info has no button text.
            this.hidePositive = helpInfo.buttonText.isNullOrEmpty()
            this.autoDismiss = true
            this.positiveText = helpInfo.buttonText
            this.positiveListener = DispatchAction(activity, helpInfo) as BaseDialogBuilder.ButtonClickListener<InfoDialog>
            InfoDialog(this).show()
        }
    }
}
