package ads5

import android.view.View
import app.dispatch.TwoArgRunnable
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
            .withEndAction(
                TwoArgRunnable(
                    imgOne,
                    iconSwipeUpAnimation
                )
            )
            .start()
    }
}
