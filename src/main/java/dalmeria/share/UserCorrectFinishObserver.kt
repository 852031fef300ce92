/*
 * On a true completion signal, shows the bbu string as a short toast and closes the correction
 * activity; false does nothing.
 */
package dalmeria.share

import com.toon.novel.ease.R
import mobi.renvitec.module.dalmeria.activity.UserCorrectActivity
import app.ui.popup.ToastCompat

class UserCorrectFinishObserver(private val activity: UserCorrectActivity) : (Boolean) -> Unit {

    override fun invoke(isFin: Boolean) {
        if (isFin) {
            ToastCompat.showShort(activity.getString(R.string.bbu))
            activity.finish()
        }
    }
}
