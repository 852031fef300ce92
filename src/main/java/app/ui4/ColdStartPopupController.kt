/*
 * Holds the age-guide popup state: the stored closed flag, read once at construction, and the
 * cold-start counter key. It also keeps a SingleLiveEvent signal whose lazily built observer shows
 * AgeGuideDialogFragment, with no dismiss listener, when the signal emits.
 */
package app.ui4

import account.AgeGuideDialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.events.SingleLiveEvent
import app.util2.PrefsUtil

class ColdStartPopupController(
    private val fragmentManager: FragmentManager,
    private val lifecycleOwner: LifecycleOwner
) {
    val coldStartKey = "KEY_COLD_START_FREQUENCY"
    var hasClosedAge = PrefsUtil.getBoolean3("KEY_HAS_CLOSE_AGE")
    val closeSignal = SingleLiveEvent<Boolean>()
    /**
     * Nothing observes closeSignal until this lazy value is first read, so PopupManager reads it
     * before setting the signal.
     */
    val popupProvider = lazy {
        LiveDataObserver(lifecycleOwner, closeSignal) {

            val dialog = AgeGuideDialogFragment()
            dialog.dismissListener = null
            dialog.show(fragmentManager, AgeGuideDialogFragment::class.java.name)

        }
    }

}
