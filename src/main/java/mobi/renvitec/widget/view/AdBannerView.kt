package mobi.renvitec.widget.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import app.util2.ScreenUtils
import ui.widget.AdBannerTouchDispatcher
import ui.widget.AdBannerTouchLogger
import ui.widget.EnhanceInterceptLog
import ui.widget.EventObtainLogMessage
import ui.widget.InterceptDownLog
import ui.widget.InterceptGiveUpLog
import ui.widget.ScrollInterceptLog
import ui.widget.ScrollInterceptLogMessage
import kotlin.math.abs

/**
 * Holds a banner ad inside the scrolling reader. A finger that moves along the reader's scroll
 * direction by more than [interceptArea] is taken from the ad, so that scrolling over the banner
 * scrolls the reader and never ends as a click on the ad; a move across that direction is left to
 * the ad.
 */
class AdBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * [intercepted]: whether scrolls over this ad are taken from it; [isAdsense]: the ad is a web
     * ad, which gets a larger area; [height]: the ad's height in pixels.
     */
    class InterceptParams(val intercepted: Boolean, val isAdsense: Boolean, val height: Int)

    companion object {
        private const val TAG = "AdBannerView"

        /** Move distance, in pixels, after which a gesture over the banner counts as a scroll. */
        @JvmStatic
        val scrollInterceptDistance: Int by lazy { ScreenUtils.dpToPx(8f) }

        /** Extra distance given to web (adsense) ads, whose own scroll handling is eager. */
        @JvmStatic
        val enhanceAdsenseArea: Int by lazy { ScreenUtils.dpToPx(16f) }

        /** Whether the up that ends a taken gesture reaches the ad as a cancel. */
        @JvmStatic
        val scrollInterceptNewUp: Lazy<Boolean> = lazy { true }
    }

    var interceptArea: Int = scrollInterceptDistance
    var downX = 0f
    var downY = 0f
    /** Whether the reader can still scroll in the direction of the current gesture. */
    var canScroll = true

    private var interceptedUpListener: ((Boolean) -> Unit)? = null

    private var vertical = true
    private var interceptParams: InterceptParams? = null
    private var intercepting = false
    private var givenUp = false

    /** Told at the end of each gesture whether the banner took it from the ad. */
    fun setInterceptedUpEventListener(listener: (Boolean) -> Unit) {
        interceptedUpListener = listener
    }

    fun setScrollerVertical(vertical: Boolean) {
        this.vertical = vertical
    }

    fun setInterceptParams(params: InterceptParams) {
        interceptParams = params
        interceptArea = if (params.intercepted && params.isAdsense) {
            val area = scrollInterceptDistance + enhanceAdsenseArea
            Log.d(TAG, EnhanceInterceptLog(this).invoke())
            area
        } else {
            scrollInterceptDistance
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (interceptParams?.intercepted == false) return super.onInterceptTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                intercepting = false
                givenUp = false
                Log.d(TAG, InterceptDownLog(this).invoke())
            }
            MotionEvent.ACTION_MOVE -> if (!intercepting && !givenUp) {
                val along = if (vertical) ev.y - downY else ev.x - downX
                val across = if (vertical) ev.x - downX else ev.y - downY
                val slop = ViewConfiguration.get(context).scaledTouchSlop
                if (abs(across) > slop && abs(across) > abs(along)) {
                    // A move across the reader belongs to the ad (a carousel, a swipe).
                    givenUp = true
                    Log.d(TAG, InterceptGiveUpLog.invoke())
                } else if (abs(along) > interceptArea) {
                    canScroll = if (vertical) canScrollVerticallyInParent(-along) else true
                    Log.d(TAG, ScrollInterceptLogMessage(abs(along), ev, this).invoke())
                    Log.d(TAG, ScrollInterceptLog.invoke())
                    intercepting = true
                    // The reader may take the gesture from here on.
                    parent?.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        return intercepting
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_UP || ev.actionMasked == MotionEvent.ACTION_CANCEL) {
            interceptedUpListener?.invoke(intercepting)
        }
        if (intercepting && ev.actionMasked == MotionEvent.ACTION_UP && scrollInterceptNewUp.value) {
            // The up that ends a taken scroll is replaced by a cancel, so nothing below sees a tap.
            val cancel = MotionEvent.obtain(ev)
            cancel.action = MotionEvent.ACTION_CANCEL
            Log.d(TAG, EventObtainLogMessage(cancel).invoke())
            val result = super.dispatchTouchEvent(cancel)
            cancel.recycle()
            intercepting = false
            AdBannerTouchDispatcher(ev, this, result).invoke()
            return result
        }
        val result = super.dispatchTouchEvent(ev)
        AdBannerTouchDispatcher(ev, this, result).invoke()
        return result
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!intercepting) return super.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            intercepting = false
        }
        AdBannerTouchLogger(event, this, true).invoke()
        return true
    }

    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        // While a scroll over the banner is taken, the ad may not keep the reader from scrolling.
        if (intercepting && disallowIntercept) return
        super.requestDisallowInterceptTouchEvent(disallowIntercept)
    }

    private fun canScrollVerticallyInParent(direction: Float): Boolean {
        val p = parent as? android.view.View ?: return false
        return p.canScrollVertically(if (direction > 0) 1 else -1)
    }
}
