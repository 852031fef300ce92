/*
 * Shows a swipeable front card with the next card stacked beneath it, both made by the
 * ItemViewFactory for currentIndex and currentIndex + 1. A horizontal drag moves the front view,
 * and updateSwipeAlpha fades and scales the back view in proportion to the drag. On release the
 * front view animates back to 0 or off to plus or minus width, and a PageSwipeAnimatorListener is
 * given this view. A release with no movement at all performs a click on the front view. Every
 * DOWN is claimed from the children, and the parent is told whether it may intercept based on the
 * direction of the drag.
 */
package mobi.renvitec.widget.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import kotlin.math.abs
import ui.widget.ItemViewFactory
import ui.widget.PageSwipeAnimatorListener

class PageSwipeView : FrameLayout {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    protected constructor() : super(null)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr)

    var currentIndex = 0
    /**
     * Each assignment rebuilds all children from currentIndex; a null adapter or a null item
     * leaves the view empty.
     */
    var adapter: ItemViewFactory? = null
        set(value) {
            field = value
            this.removeAllViews()
            adapter?.createItemView(this, this.currentIndex)?.let { item ->
                fontView = item
                fontView?.translationY = 0.0f
                this.addView(item)
                this.addBackView()
                removeCallbacks(null)
                postDelayed(null, 2000L)
            }
        }
    /**
     * The front card, the one that moves with the finger.
     */
    var fontView: View? = null
    var backView: View? = null

    lateinit var touchDownPoint: PointF
    var onTouch: Boolean = false
    var animator: Animator? = null
    private var directionLocked = false
    var moveHorizon = false

    /**
     * A slop of 0 means any nonzero movement counts as a drag.
     */
    val mTouchSlop = 0

    fun addBackView() {
        // It is added at child 0, so the FrameLayout draws it beneath the front. If no view is
        // made there is no back card, and updateSwipeAlpha returns early.
        val frontView = adapter?.createItemView(this, this.currentIndex + 1) ?: return
        this.backView = frontView
        frontView.scaleX = 0.0f
        frontView.alpha = 0.0f
        this.addView(frontView, 0)
    }

    fun updateSwipeAlpha() {
        val back = backView ?: return
        val front = fontView ?: return
        // For example, with width 1000 and translationX -250, progress is 0.25, so the back alpha
        // and scaleX become 0.25 and the front alpha becomes 0.75; translationY stays 0 because
        // DEFAULT_VALUE is 0.
        val progress = (Math.abs(front.translationX) / width).coerceIn(0.0f, 1.0f)
        back.alpha = 0.0f + (1 - 0.0f) * progress
        back.scaleX = 0.0f + (1 - 0.0f) * progress
        back.translationY = DEFAULT_VALUE * progress
        front.alpha = 1.0f - progress
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // Returning true on DOWN routes the whole gesture to this view's onTouchEvent, so
                // children get no touches, and parents are asked not to intercept.
                this.parent.requestDisallowInterceptTouchEvent(true)
                return true
            }
            else -> return super.onInterceptTouchEvent(ev)
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                this.touchDownPoint = PointF(ev.x, ev.y)
                this.onTouch = true
                this.moveHorizon = false
                this.directionLocked = false
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (!onTouch) {
                    return super.onTouchEvent(ev)
                }
                val dx = abs(ev.x - touchDownPoint.x)
                val dy = abs(ev.y - touchDownPoint.y)
                // Once movement passes the slop the lock holds for the rest of the gesture; it is
                // what separates a tap from a drag.
                this.directionLocked = if (!directionLocked) {
                    (dy > mTouchSlop) || (dx > mTouchSlop)
                } else {
                    true
                }
                // This is checked again on each move: only a drag that is mostly horizontal keeps
                // the parent out, otherwise the parent may take the gesture.
                this.moveHorizon =
                    if (dx > dy && dx > mTouchSlop) {
                        this.parent.requestDisallowInterceptTouchEvent(true)
                        true
                    } else {
                        this.parent.requestDisallowInterceptTouchEvent(false)
                        false
                    }
                if (moveHorizon) {
                    // The offset is measured from the down point, not from the previous event, so
                    // the view follows the finger exactly.
                    val deltaX = ev.x - touchDownPoint.x
                    this.fontView?.let {
                        this@PageSwipeView.removeCallbacks(null)
                        it.translationX = deltaX
                        this.updateSwipeAlpha()
                    }
                }
                return moveHorizon
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (onTouch) {
                    this.fontView?.let {
                        val targetTranslation =
                            if (Math.abs(it.translationX) < width / 4) {
                                0
                            } else {
                                if (it.translationX > 0) width else -width
                            }
                        this.fontView?.let {
                            // While an animation is running a new release starts no new one, and
                            // the running one carries on.
                            if (animator?.isRunning != true) {
                                this.animator = ObjectAnimator.ofFloat(
                                    it,
                                    View.TRANSLATION_X,
                                    targetTranslation.toFloat()
                                ).apply {
                                    // The back view fades in as the front one moves away.
                                    this.addUpdateListener { this@PageSwipeView.updateSwipeAlpha() }
                                    this.addListener(PageSwipeAnimatorListener(this@PageSwipeView))
                                    this.duration = 500
                                    this.start()
                                }
                            }
                        }
                    }
                }
                // Only UP with no movement clicks; CANCEL never clicks.
                if (ev.action == MotionEvent.ACTION_UP && !directionLocked) {
                    this.fontView?.performClick()
                }
                this.parent.requestDisallowInterceptTouchEvent(false)
                // Resetting the point and onTouch makes any stray MOVE that arrives without a DOWN
                // fall through to super.
                this.touchDownPoint = PointF(-1.0f, -1.0f)
                this.onTouch = false

                // Reports the direction decision made on the last move.
                return moveHorizon
            }
        }

        return moveHorizon
    }
}
