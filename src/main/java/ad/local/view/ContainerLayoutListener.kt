/*
 * A global-layout callback waits until the container has a measured height, then places the ad
 * view inside it. The polling runs in a coroutine launched from the activity. Once a height is
 * found, the listener unregisters itself. A view whose explicit width differs from the screen
 * width by more than about one percent is scaled to fit and wrapped in a FrameLayout of the
 * container's height.
 */
package ad.local.view

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import app.coroutine.lifecycleFlow
import app.util2.ScreenUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mobi.renvitec.ads.local.ToonLocalAdActivity

class ContainerLayoutListener(
    private val activity: ToonLocalAdActivity,
    private val container: ViewGroup,
    private val view: View,
) : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Holds the running poll so that repeated layout passes do not start overlapping loops. Once
     * the job ends, for example after all retries fail, a later layout starts a fresh poll because
     * the listener is still registered.
     */
    private var pollJob: Job? = null

    override fun onGlobalLayout() {
        if (pollJob?.isActive == true) return
        // Poll the container up to 10 times, 100 ms apart, until it has a measured height
        var retry = 10
        pollJob = activity.lifecycleFlow().launch {
            while (retry > 0) {
                val height = container.measuredHeight
                if (height > 0) {
                    // The listener is removed before the view is placed, so the placement itself
                    // cannot trigger another poll.
                    container.viewTreeObserver.removeOnGlobalLayoutListener(this@ContainerLayoutListener)
                    var inflated: View = view
                    inflated.let {
                        val params = it.layoutParams
                        // Views with null params, or with a MATCH_PARENT or WRAP_CONTENT width
                        // (negative constants), skip both branches and are added as they are.
                        if (params != null && params.width > 0) {
                            // Example: a screen width of 1080 and a view width of 360 give a scale
                            // of 3.0. A view width of 1075 gives about 1.0047, which falls inside
                            // the tolerance.
                            val scale = ScreenUtils.getScreenWidth() / params.width.toFloat()
                            if (scale in 0.99f..1.01f) {
                                activity.applyBottomAnchorHeight(it, height)
                            } else {
                                // Scale the view to the screen width and wrap it in a frame of the container's height
                                it.pivotX = 0f
                                it.pivotY = 0f
                                it.scaleX = scale
                                it.scaleY = scale
                                // With a container height of 600 and a scale of 3.0, the unscaled
                                // height becomes 200, which renders as 600 once scaled from the
                                // top-left pivot.
                                params.height = (height / scale).toInt()

                                val outerLayout = FrameLayout(it.context)
                                // The view is detached from any current parent first, because a
                                // view cannot be added to a second parent.
                                val oldParent = it.parent as? ViewGroup
                                oldParent?.removeView(it)
                                outerLayout.addView(it)
                                outerLayout.layoutParams = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    height
                                )
                                activity.applyBottomAnchorHeight(it, ViewGroup.LayoutParams.MATCH_PARENT)

                                ScaleLogMessageLambda(scale, outerLayout)
                                inflated = outerLayout
                            }
                        }
                    }
                    activity.addAdViewToContainer(inflated)
                    break
                } else {
                    delay(100)
                }
                // This line is reached only on the delay path, because a found height breaks out
                // of the loop first.
                retry -= 1
            }
        }
    }
}
