/*
 * Listener that, when a swipe animation ends, commits the swipe if the front view travelled far
 * enough. Committing removes the front view, promotes the back view to the front, advances
 * currentIndex and adds a new back view. Start, cancel and repeat events do nothing.
 */
package ui.widget

import android.animation.Animator
import kotlin.math.abs
import mobi.renvitec.widget.view.PageSwipeView

fun PageSwipeAnimatorListener(pageSwipeView: PageSwipeView): Animator.AnimatorListener {
    return object : Animator.AnimatorListener {

        override fun onAnimationEnd(animation: Animator) {
            pageSwipeView.run {
                // With no front view, there is nothing to commit.
                val frontView = fontView ?: return
                val distanceX = abs(frontView.translationX)
                // The threshold is width/4 in integer pixels; width 1000 gives 250, so a
                // translation of up to 250 keeps the card and 251 commits.
                val half = width / 4
                if (distanceX <= half) return

                removeView(frontView)
                this.fontView = backView
                currentIndex++
                addBackView()
                postDelayed(null, 2000)
            }
        }

        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }
}
