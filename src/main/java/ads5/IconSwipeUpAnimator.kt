package ads5

import android.view.View
import app.util2.ScreenUtils
import kotlin.jvm.internal.Ref.ObjectRef

class IconSwipeUpAnimator(
    private val iconSwipeUpAnimation: ObjectRef<((view: View) -> Unit)>
) : (View)->Unit {

    override fun invoke(imgOne: View) {
        val animator = imgOne.animate()
        // A canceled ViewPropertyAnimator does not run its end action, so a restart cannot stack
        // loops.
        animator.cancel()

        // Slides the icon up 16dp while fading it out over 600 ms.
        animator
            .translationY(-ScreenUtils.dpToPx(16f).toFloat())
            .alpha(0f)
            .setDuration(600)
            .withEndAction {
                // After a 300 ms pause on the view, the icon returns to its resting place and the
                // animation runs again through the reference.
                imgOne.postDelayed({
                    imgOne.translationY = 0f
                    imgOne.alpha = 1f
                    iconSwipeUpAnimation.element(imgOne)
                }, 300L)
            }
            .start()
    }
}
