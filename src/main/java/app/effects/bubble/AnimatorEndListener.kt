/*
 * Relays the end of a bubble animation back to BubbleEffectQueue.showNextEffect, which chains the
 * next step; the other events do nothing.
 */
package app.effects.bubble

import android.animation.Animator

class AnimatorEndListener(
    private val owner: BubbleEffectQueue,
) :
    Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        owner.showNextEffect()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
