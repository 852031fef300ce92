/*
 * Returns the preview to its resting state before the next bind: both animators are cancelled, the
 * message view is back at translationY 0 and visible, and the placeholder is gone.
 */
package app.message

import android.view.View

internal class ResetViewsAction(private val controller: MineMessagePlayController) : () -> Unit {
    override fun invoke() {
        controller.fadeOutAnimator?.cancel()
        controller.fadeInAnimator?.cancel()
        controller.messageView.translationY = 0f
        controller.messageView.visibility = View.VISIBLE
        controller.placeholderView.visibility = View.GONE
    }
}
