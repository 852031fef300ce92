/*
 * Extends the home-tab fragment so that, when the keyboard hides, a popup manager built once from
 * the host activity is either flagged to resume or told to show pending popups.
 */
package app.deeplink3

import hometab.HomeTabFragment
import app.ui4.ActivityResumeLogMessage
import app.ui4.PopupManager

abstract class ActivityBoundFragment : HomeTabFragment() {
    private val viewModel by lazy { PopupManager(requireActivity()) }

    override fun onKeyboardHidden() {
        val popupManager = viewModel
        ActivityResumeLogMessage(popupManager)
        if (!popupManager.initialized) {
            popupManager.resumeLiveData.value = true
        } else {
            popupManager.showPendingPopups()
        }
    }
}
