package app.mine

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of the Mine page shared by its holders within one activity; a holder's click sets
 * [visibleSource] to true to have the page show it.
 */
class MineViewModel : ViewModel() {
    @JvmField val visibleSource = MutableLiveData<Boolean>()

    /** Set by the Mine header when it opens the check-in page before the user has checked in. */
    var headDialogPending = false
}
