/*
 * Attaches a companion view to the root container of a target view, places it at an absolute
 * offset, and shows or hides it with optional animators. show() moves the view into the root
 * container, registers a scroll listener on the target's view tree, then posts onInit, positioning
 * and the show coroutine in that order. hide() waits, runs the hide animator to its end and sets
 * the view to GONE. state goes from Uninitialized to Show and from Show to Hidden, and release()
 * detaches everything and returns to Uninitialized.
 */
package ui.widget

import android.animation.ValueAnimator
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.coroutine.lifecycleFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CompanionViewManager<T : View> {
    enum class Position {
        Start,
        End,
        Top,
        Bottom,
        Overlay
    }

    enum class State {
        Uninitialized,
        Show,
        Hidden
    }

    /**
     * Show makes show() return at once, and Hidden makes it skip re-attaching and only replay the
     * show coroutine.
     */
    var state = State.Uninitialized
    @JvmField
    var position: Position = Position.Top
    /**
     * x and y in the root container's coordinates, written to the view by applyPosition.
     */
    var offset = FloatArray(2)
    /**
     * When true, show() makes the view INVISIBLE before attaching it and VISIBLE once shown, so it
     * takes part in layout before it is seen.
     */
    @JvmField
    var keepLayoutWhenHidden = true
    var targetView: View? = null
        set(value) {
            field = value
        }
    var showAnimator: ValueAnimator? = null
    var hideAnimator: ValueAnimator? = null

    var scrollObserver: ViewTreeObserver? = null
    @JvmField
    var offsetY: Int = 0
    /**
     * A click hides the view only when its tag is the Boolean false; a null or true tag leaves
     * clicks ignored.
     */
    var companionView: T? = null
        set(view) {
            view?.setOnClickListener {
                if (it.tag == false) {
                    hide()
                }
            }
            field = view
        }
    var onInit: ((T?, CompanionViewManager<T>) -> Unit)? = null
    var onHidden: ((T?, CompanionViewManager<T>) -> Unit)? = null
    var onShown: ((T?, CompanionViewManager<T>) -> Unit)? = null
    @JvmField
    var onDismissed: ((T?, CompanionViewManager<T>) -> Unit)? = null

    /**
     * One listener instance, so the remove-then-add in show() never registers it twice.
     */
    private val scrollListenerLazy by lazy {
        CompanionScrollListener(this)
    }

    fun setCallback(callback: (T?, CompanionViewManager<T>) -> Unit): CompanionViewManager<T> {
        this.onInit = callback
        return this
    }

    fun applyPosition() {
        companionView?.x = offset[0]
        companionView?.y = offset[1]
    }

    fun release() {
        // Removing from an observer that is no longer alive throws, hence the check.
        if (scrollObserver?.isAlive == true) {
            scrollObserver?.removeOnScrollChangedListener(getScrollListener())
        }
        if (companionView != null) {
            getRootContainer()?.removeView(companionView)
        }
        state = CompanionViewManager.State.Uninitialized
    }

    fun getRootContainer(): ViewGroup? {
        // An Activity context gives the window's decor view; any other context, such as a wrapper,
        // falls back to the target's root view.
        return when (val ctx = targetView?.context) {
            is Activity -> {
                val activity = ctx
                activity.window.decorView as ViewGroup
            }
            else -> {
                targetView?.rootView as? ViewGroup
            }
        }
    }

    fun getScrollListener(): ViewTreeObserver.OnScrollChangedListener = scrollListenerLazy

    fun hide(delay: Long = 0L) {
        companionView?.let {
            // With no lifecycle owner on the view tree, hide does nothing and state is unchanged.
            val lifecycle = it.findViewTreeLifecycleOwner()?.run { lifecycleFlow() }
                ?: return@let

            lifecycle.launch(Dispatchers.Main.immediate) {
                delay(delay)
                hideAnimator?.let {
                    it.start()
                    // Waits the animator's duration so GONE is applied only after the animation
                    // has played.
                    delay(it.duration)
                }
                companionView?.visibility = View.GONE
                state = CompanionViewManager.State.Hidden
                onHidden?.invoke(companionView, this@CompanionViewManager)
            }
        }
    }

    /**
     * Runs showCompanionCoroutine in the view tree's lifecycle scope. With no lifecycle owner on
     * the view tree, nothing is shown, as with hide.
     */
    private fun launchShow(delay: Long) {
        val lifecycle = companionView?.findViewTreeLifecycleOwner()?.run { lifecycleFlow() } ?: return
        lifecycle.launch(Dispatchers.Main.immediate) {
            showCompanionCoroutine(this@CompanionViewManager, delay)
        }
    }

    fun show(delay: Long = 0L) {

        if (state == CompanionViewManager.State.Show) return
        if (state == CompanionViewManager.State.Hidden) {
            // From Hidden, the view is already attached, so only the show coroutine runs again.
            companionView?.post { launchShow(delay) }
            return
        }

        if (targetView == null) {
            throw IllegalArgumentException("targetView must not be null")
        }
        companionView?.let { view ->
            if (keepLayoutWhenHidden) {
                view.visibility = View.INVISIBLE
            }
            // Move the companion view into the root container of the target view
            (view.parent as? ViewGroup)?.removeView(view)
            // Removing from the old parent first is required, since a view that has a parent
            // cannot be added to another.
            getRootContainer()?.addView(view)
            scrollObserver = targetView?.viewTreeObserver
            scrollObserver?.removeOnScrollChangedListener(getScrollListener())
            scrollObserver?.addOnScrollChangedListener(getScrollListener())
            // Posts run in order, so onInit can size or configure the view before the first
            // applyPosition.
            companionView?.post {
                onInit?.invoke(companionView, this@CompanionViewManager)
                applyPosition()
            }
            // A second positioning after onInit's changes have been laid out.
            companionView?.post {
                applyPosition()
            }
            companionView?.post { launchShow(delay) }
        } ?: throw IllegalArgumentException("companionView must not be null")

    }
}
