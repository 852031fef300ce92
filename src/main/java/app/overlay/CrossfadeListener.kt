/*
 * Handles the end of an animation by hiding one image view, starting the given animator with a
 * fixed 400 ms duration and then showing the other image view.
 */
package app.overlay

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.widget.ImageView

class CrossfadeListener(val hiddenView: ImageView, val animator: ObjectAnimator, currentDuration: Long, val shownView: ImageView) :
    Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        hiddenView.visibility = View.GONE
        // The duration is set here, so the currentDuration constructor argument does not affect
        // this run.
        animator
            .setDuration(400L)
            .start()
        shownView.visibility = View.VISIBLE
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}
