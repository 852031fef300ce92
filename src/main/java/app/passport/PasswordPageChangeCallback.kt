/*
 * Page listener for the email password-change pager. Selecting page 1 while UserManager reports an
 * email status of 0 shows a dialog. The dialog is built once, stored on the activity and reused on
 * later visits to page 1.
 */
package app.passport

import androidx.viewpager2.widget.ViewPager2
import app.core2.UserManager
import app.dialog2.InfoDialog
import app.dialog2.BaseDialogBuilder
import app.nav.UrlBuilder
import com.toon.novel.ease.R
import mobi.renvitec.passport.activity.PasswordChangeWithEmailActivity

class PasswordPageChangeCallback(private val activity: PasswordChangeWithEmailActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        if (position == 1 && UserManager.getValidEmailStatus() == 0) {
            // Built only when none is stored, so repeated swipes reuse one dialog with the same
            // listeners.
            if (activity.dialog == null) {
                InfoDialog.InfoDialogBuilder(activity).run {
                    setMessage(R.string.a30)
                    // Confirm opens the email verification page; cancel goes back to the first page.
                    positiveListener = BaseDialogBuilder.ButtonClickListener { dialog, _ ->
                        UrlBuilder().setHostFromResource(R.string.bi8).open(dialog.context)
                    }
                    negativeListener = BaseDialogBuilder.ButtonClickListener { _, _ ->
                        activity.viewPager.currentItem = 0
                    }
                    // Not cancelable, so the user has to pick one of the two buttons.
                    cancelable = false
                    activity.dialog = InfoDialog(this)
                }
            }

            // Shown each time the condition holds, whether the dialog was just built or built
            // earlier.
            activity.dialog?.show()
        }
    }
}
