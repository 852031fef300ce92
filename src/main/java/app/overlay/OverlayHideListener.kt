/*
 * Runs when the overlay's hide animation finishes: it hides the overlay and releases the images
 * held by its two image views.
 */
package app.overlay

import android.view.View
import android.view.animation.Animation
import android.widget.ImageView

import com.toon.novel.ease.R

class OverlayHideListener(val holder: InflatedOverlay) : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        holder.overlayView.visibility = View.GONE
        val firstImageView = holder.overlayView.findViewById<ImageView>(R.id.o4)
        val secondImageView = holder.overlayView.findViewById<ImageView>(R.id.akm)
        // Clearing both drawables drops the references to the images while the overlay stays
        // hidden.
        firstImageView.setImageDrawable(null)
        secondImageView.setImageDrawable(null)
    }

    override fun onAnimationStart(animation: Animation) {}
}
