/*
 * Detects keyboard moves by watching the bottom edge of the window's visible frame and opens or
 * closes the sticker panel to match. The first layout only records a baseline, expanding the panel
 * if the board is already visible. Later changes in the bottom edge pick collapse or expand.
 */
package app.comment

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import app.util2.DeviceInfo2
import app.util2.KeyboardUtils

class KeyboardLayoutListener(private val fragment: CommentFragment) : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * -1 means no baseline has been recorded yet.
     */
    private var lastBottom = -1

    override fun onGlobalLayout() {
        val view = fragment.expressionSwitchTv
        val bottomLayout = fragment.bottomLayout ?: return
        if (view.visibility == View.VISIBLE) {
            // Keyboard height is recomputed only while the sticker switch is visible, that is,
            // when a sticker set exists.
            KeyboardUtils.computeKeyboardHeight(fragment.requireActivity())
        }

        val decorViewRect = Rect()
        fragment.requireActivity().window.decorView.getWindowVisibleDisplayFrame(decorViewRect)
        if (lastBottom >= 0 &&
            lastBottom != decorViewRect.bottom
        ) {
            // Example: the keyboard opens and the bottom goes 2000 to 1200, a change of -800,
            // which is below -120 dp, so the panel expands. On close, 1200 to 2000 gives +800,
            // which collapses the panel unless the board is visible.
            if (decorViewRect.bottom - lastBottom >= -DeviceInfo2.dp2px(120) && bottomLayout.visibility != View.VISIBLE) {
                fragment.collapseExpressionPanel()
            } else {
                fragment.expandExpressionPanel()
            }
            lastBottom = decorViewRect.bottom
        } else {
            lastBottom = decorViewRect.bottom
            if (bottomLayout.visibility == View.VISIBLE) {
                fragment.expandExpressionPanel()
            }
        }
    }
}
