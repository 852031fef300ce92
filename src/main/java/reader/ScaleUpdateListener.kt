package reader

import android.animation.ValueAnimator
import mobi.renvitec.module.views.ZoomFrameLayout

/**
 * Applies each animated scale value of ZoomFrameLayout.animateScale to the layout and redraws it.
 */
class ScaleUpdateListener(private val layout: ZoomFrameLayout) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        layout.scaleFactor = animation.animatedValue as Float
        layout.invalidate()
    }
}
