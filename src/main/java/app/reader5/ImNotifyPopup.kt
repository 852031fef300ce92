package app.reader5

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import app.diagnostics2.EventReporter
import app.util2.AbilityConfig
import app.util2.AppHelper
import app.util2.ScreenUtils
import com.toon.novel.ease.R

/**
 * Slide-in popup attached to the parent supplied by getParent. The view is inflated and added on
 * construction because init touches it. A count requested before the first layout is held and
 * shown once the width is known.
 */
class ImNotifyPopup(
    private val getParent: () -> ViewGroup,
    val onClose: () -> Unit,
) {
    private val viewLazy: Lazy<View> = lazy {
        val parent = getParent()
        // Inflated with the parent so the margin layout params come from it. The view is added by
        // hand because attachToRoot is false.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.a7f, parent, false)
        parent.addView(v)
        (v.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            setMargins(0, ScreenUtils.dpToPx(108f), 0, 0)
        }
        v
    }

    val view by viewLazy
    /**
     * The start x is the screen width, so each slide-in begins just off the right edge.
     */
    private val hiddenX = ScreenUtils.getScreenWidthWithContext2(AppHelper.getContext()).toFloat()
    private var movingIn = false
    private var pendingCount = 0
    private val hideRunnable = Runnable { moveOut() }
    @JvmField
    var popupWidth = 0
    private val displayDuration =
        AbilityConfig.getInt("app_setting.im_notify_reader_duration", 10).toLong() * 1000L

    /**
     * Runs once: it records the measured width and then removes itself. A show() that came before
     * the first layout is replayed here.
     */
    @JvmField
    val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            LithoLogger.d("ImNotifyPopup") { "width($popupWidth)" }
            popupWidth = view.measuredWidth
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            if (pendingCount > 0) {
                view.postDelayed({ moveIn() }, 0)
            }
        }
    }

    init {
        view.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        view.setOnClickListener {
            // A tap slides the popup out at once and cancels the timed hide.
            hideRunnable.run()
            view.removeCallbacks(hideRunnable)
        }
        view.findViewById<View>(R.id.oh)!!.setOnClickListener {
            onClose()
        }
    }

    private val moveDuration = 600L
    fun moveIn() {
        LithoLogger.d("ImNotifyPopup") { "showMoveInAnimation $pendingCount" }
        view.removeCallbacks(hideRunnable)
        EventReporter.logPopupEvent("信封弹窗")
        pendingCount = 0
        view.x = hiddenX
        view.visibility = View.VISIBLE
        // Slides left by its own width. The auto-hide is scheduled only after the slide ends,
        // displayDuration later (config default 10, so 10000 ms).
        view.animate().xBy(-popupWidth.toFloat()).setDuration(moveDuration).withEndAction {
            view.removeCallbacks(hideRunnable)
            view.postDelayed(hideRunnable, displayDuration)
        }.start()
        // Stays true until the slide-out finishes. show() calls in between only store the count.
        movingIn = true
    }

    private fun moveOut() {
        view.animate().xBy(popupWidth.toFloat()).setDuration(moveDuration).withEndAction {
            view.visibility = View.GONE
            movingIn = false
        }.start()
    }

    fun hide() {
        view.animate().cancel()
        view.visibility = View.GONE
        view.removeCallbacks(hideRunnable)
        movingIn = false
    }

    fun show(count: Int) {
        LithoLogger.d("ImNotifyPopup") { "showAnimation $count, movingIn($movingIn), width($popupWidth)" }

        // A width of 0 means the first layout has not happened yet.
        if (popupWidth == 0 || movingIn) {
            pendingCount = count
            return
        }

        moveIn()
    }
}
