package app.passport

import androidx.viewpager2.widget.ViewPager2
import app.core2.UserManager
import app.dialog2.InfoDialog
import com.applovin.impl.qx_2
import com.toon.novel.ease.R
import mobi.renvitec.passport.activity.PasswordChangeWithEmailActivity

class PasswordPageChangeCallback(private val activity: PasswordChangeWithEmailActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Only page 1 triggers the dialog, and only while the email status is 0.
        if (position == 1 && UserManager.getValidEmailStatus() == 0) {
            // The dialog is built once and reused, then shown every time page 1 is selected.
            if (activity.dialog == null) {
                InfoDialog.InfoDialogBuilder(activity).run {
                    setMessage(R.string.a30)
                    positiveListener = qx_2.r
                    negativeListener = com.facebook.gamingservices.c_2(activity, 25)
                    // Not cancelable, so it closes only through a button.
                    cancelable = false
                    activity.dialog = InfoDialog(this)
                }
            }

            activity.dialog?.show()
        }
    }
}
