/*
 * Holds the gender-confirmation popup state: whether a gender preference is already stored, plus a
 * signal whose lazily built observer shows GenderGuideDialog with no dismiss listener.
 */
package app.ui4

import account.GenderGuideDialog
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.events.SingleLiveEvent
import app.util2.AppContext
import app.util2.PrefsUtil

class GenderPopupController(
    private val fragmentManager: FragmentManager,
    private val lifecycleOwner: LifecycleOwner
) {

    //性别确认
    var genderChecked = PrefsUtil.hasPreferenceBoy(AppContext.getApplication())
    val genderSubject = SingleLiveEvent<Boolean>()
    /**
     * Reading value creates and registers the observer, so PopupManager reads it before setting
     * genderSubject to true.
     */
    val genderProvider = lazy {
        LiveDataObserver(lifecycleOwner, genderSubject) {
            val dialog = GenderGuideDialog()
            dialog.dismissListener = null
            dialog.show(fragmentManager, GenderGuideDialog::class.java.name)
        }
    }
}
