/*
 * Spins a view endlessly while its BGM resource is playing. The listener checks resource.isPlaying
 * each time the view is attached, so the state at attach time decides whether it spins. Detaching
 * always cancels any running animation.
 */
package bgm

import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import mobi.renvitec.community.audio.resource.BgmResource

class AttachAnimationListener(private val resource: BgmResource, private val adapter: BgmListAdapter) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        if (resource.isPlaying) {
            // Makes one full turn around the view's own center, using 0.5 of its width and height
            // relative to itself.
            val animation = RotateAnimation(
                0.0f,
                360.0f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
            )
            // fillAfter keeps the last rotation applied once the animation stops.
            animation.fillAfter = true
            animation.repeatCount = Animation.INFINITE
            // One turn takes 10,000 ms; with the linear interpolator that is a steady 36 degrees
            // per second.
            animation.duration = 10000
            animation.interpolator = LinearInterpolator()
            v.animation = animation
            v.animation?.start()
        } else {
            // When the resource is not playing, this stops any spin left over from an earlier bind
            // of this view.
            v.animation?.cancel()
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        v.animation?.cancel()
    }
}
