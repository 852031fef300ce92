/*
 * Handles a swipe-mode toggle: each call reports the button click with a mode code and then
 * refreshes the selected views.
 */
package app.fiction.content

import android.os.Bundle
import mobi.renvitec.common.event.EventReporter
import app.swipemode.SwipeModeSyncHelper
import app.util2.ConditionalSelector

class SwipeModeSwitchCallback(
    private val fragment: ReadSettingsFragment,
    private val updateViewSelectedState: () -> Unit
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        fragment.readViewModel.apply {
            val bundle = Bundle()
            bundle.putInt("mode", ConditionalSelector.select(value, 2, 1))
            EventReporter.reportButtonClick("小说滑动模式", bundle)

            // The mode is synced and submitResultLiveData posts only when the value really
            // changes, so observers never receive a repeat of the current mode.
            if (SwipeModeSyncHelper.isLocalHorizontal != value) {
                SwipeModeSyncHelper.updateSwipeMode(value, true)
                submitResultLiveData.setValue(value)
            }
            updateViewSelectedState()
        }
    }
}
