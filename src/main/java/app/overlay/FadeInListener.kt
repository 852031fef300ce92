/*
 * Chains a second animation after the first one ends: it loads a view animation from resources,
 * plays it on the holder's overlay and lets OverlayHideListener tidy up when it ends.
 */
package app.overlay

import android.animation.Animator
import android.view.animation.AnimationUtils

import com.toon.novel.ease.R

class FadeInListener(val holder: InflatedOverlay) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        // Returns early if the overlay view is missing.
        if (holder.overlayView == null) return
        val hideAnimation = AnimationUtils.loadAnimation(holder.context, R.anim.m)
        hideAnimation.setAnimationListener(OverlayHideListener(holder))
        holder.overlayView.startAnimation(hideAnimation)
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}
