/*
 * Refreshes the swipe-mode picker from SwipeModeSyncHelper, so exactly one of the horizontal and
 * vertical views is selected.
 */
package app.fiction.content

import android.view.View
import app.swipemode.SwipeModeSyncHelper

class ModeSelectionUpdater(
    private val horizontalModeView: View,
    private val verticalModeView: View,
    private val tvNew: View
) : Function0<Unit> {
    override fun invoke() {
        // The value is read once, so both selection states come from the same snapshot.
        val isLocalHorizontal = SwipeModeSyncHelper.isLocalHorizontal
        horizontalModeView.isSelected = isLocalHorizontal
        verticalModeView.isSelected = !isLocalHorizontal
        // tvNew is shown only while remoteHorizontalSwipeMode is 0.
        tvNew.visibility =
            if (SwipeModeSyncHelper.remoteHorizontalSwipeMode != 0) View.GONE else View.VISIBLE
    }
}
