/*
 * Chains the second half of a card flip: when the old page's rotation ends, it starts the new
 * page's animator, hides the old page and shows the new one.
 */
package app.translator.levelcard

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View

/**
 * 旧页翻转结束后启动新页的翻转，并切换两页的可见性
 */
class FlipAnimatorListener(
    private val animator: ObjectAnimator,
    private val fragment: TranslatorLevelCardDialog
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        animator.start()
        val binding = fragment.binding
        binding.oldPage.root.visibility = View.GONE
        binding.newPage.root.visibility = View.VISIBLE
    }
}
