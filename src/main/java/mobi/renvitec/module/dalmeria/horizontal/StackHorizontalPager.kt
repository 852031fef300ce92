/*
 * Horizontal pager that stacks its pages: the current page lies above the next one, and the
 * previous page waits one page width to the left so it can slide in over both. renderPages binds
 * the adapter's current, previous and next PageItems into wrapper frames inside one container,
 * while two ProgressBars wait just past the left and right edges as load-more indicators. Touch
 * handling picks the view a horizontal drag moves, animates it to rest on release and shifts the
 * adapter's pageIndex, after which a posted renderPages rebinds the neighbours. While animating or
 * scrolling is set, rendering is held back and only recorded in pendingRender.
 */
package mobi.renvitec.module.dalmeria.horizontal

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.toon.novel.ease.R
import kotlin.math.abs
import kotlin.math.max

class StackHorizontalPager constructor(context: Context, attrs: AttributeSet?) :
    HorizontalPager(context, attrs) {
    val logTag = "StackHorizontalPager"
    /**
     * Wrapper frames made by bindPage; each carries its PageItem as tag, which getCurrentPage and
     * bindPage read back.
     */
    var currentView: View? = null
    var preView: View? = null
    var nextView: View? = null
    // touch
    private var ignoreGesture = false
    /**
     * Set by handleInterceptTouch once the finger is at least touchSlop from downX, and cleared on
     * release or cancel.
     */
    var scrolling = false
    private var draggedView: View? = null
    /**
     * Sign of the total movement since ACTION_DOWN: 1 is right, -1 is left, null is none; a change
     * of sign drops the dragged view.
     */
    private var dragDirection: Int? = null
    /**
     * Holds the last accepted step, not the total; finishDrag reads its sign to tell whether the
     * finger was still moving forward at release.
     */
    private var dragDelta = 0f
    private val touchSlop by lazy {
        ViewConfiguration.get(context).scaledTouchSlop
    }
    private var downX = -1f
    private var lastX = -1f

    /**
     * Pixels of tolerance when judging whether a loading view was pulled far enough into sight.
     */
    private val edgeSlop = 15

    private val shadowWidth = 40
    /**
     * Measured width plus the shadow strip, so a page parked at x -pageWidth hides its shadow too.
     */
    var pageWidth: Int = 0

    private val animDuration = 300L
    /**
     * Set during animateX and delayAction; touch is swallowed and renderPages only records itself
     * while it holds.
     */
    var animating = false

    // loading more
    private val loadingSize = 150
    /**
     * Created on first use, which also adds it to the pager above the container;
     * positionLoadingViews parks it just left of the view.
     */
    private val preLoadingMoreView by lazy {
        createLoadingView()
    }
    private val nextLoadingMoreView by lazy {
        createLoadingView()
    }

    //loadingMoreView
    var loadingNext = false
    var loadingPre = false

    /** Opens on the last page instead of the first at the next positioning. */
    var isStartAtEnd = false

    /**
     * Only a ReaderPageAdapter exposes pages; any other adapter, or none, yields 0.
     */
    val pageCount: Int
        get() = (adapter as? ReaderPageAdapter)?.pages?.size ?: 0

    /**
     * Selects the page at index and renders it. Pages are placed without animation, so
     * smoothScroll changes nothing.
     */
    fun setCurrentItem(index: Int, smoothScroll: Boolean) {
        val adapter = this.adapter ?: return
        adapter.pageIndex = index
        notifyDataSetChanged()
    }

    /**
     * Added first, so the loading views added later to the pager sit above every page wrapper.
     */
    private val container = FrameLayout(context).apply {
        this@StackHorizontalPager.addView(this)
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Each call adds a new ProgressBar to the pager as a side effect; it is loadingSize pixels
     * square and vertically centred.
     */
    fun createLoadingView(): View {
        return ProgressBar(context).apply {
            this@StackHorizontalPager.addView(this)
            val params = FrameLayout.LayoutParams(loadingSize, loadingSize)
            params.gravity = Gravity.CENTER_VERTICAL
            layoutParams = params
            setPadding(20, 20, 20, 20)
        }
    }

    /**
     * Cleared only by a render that gets through to the end; a render that stops early because
     * there is no current page leaves it set.
     */
    private var pendingRender = false
    /**
     * Removes the three wrappers and forgets them; the adapter and the loading views stay as they
     * are.
     */
    override fun clearPages() {
        for (it in listOf(preView, currentView, nextView)) {
            it?.removeFromParent()
        }
        preView = null
        currentView = null
        nextView = null
    }

    override fun renderPages() {
        // finishDrag, cancelDrag and the end of each animation run the deferred render later.
        if (animating || scrolling) {
            pendingRender = true
            return
        }
        positionLoadingViews()
        val adapter = this.adapter ?: return
        val currentPage = adapter.currentPage()
        if (currentPage == null) {
            currentView?.removeFromParent()
            currentView = null
            return
        }
        // bindPage returns null when the page has no view or its id matches the bound wrapper, and
        // then currentView is kept.
        bindPage(currentView, currentPage, 1, "current")?.let {
            currentView = it
            currentPageIndex = -1 // forces notifyPageSelected to report the page
        }
        notifyPageSelected()

        // Neighbours are rebound on each render because pageIndex may have moved; bindPage keeps a
        // wrapper whose id is unchanged.
        updatePreView()
        updateNextView()
        pendingRender = false
    }

    private fun positionLoadingViews() {
        // Both loaders wait just out of sight: the left one a full own width left of 0, the right
        // one at the right edge.
        preLoadingMoreView.moveViewTo(-preLoadingMoreView.layoutParams.width.toFloat())
        nextLoadingMoreView.moveViewTo(measuredWidth.toFloat())
    }

    fun getCurrentPage(): PageItem? {
        return currentView?.tag as? PageItem?
    }

    /**
     * Treated like a tap: the side thirds turn the page, and the middle reports onClick.
     */
    fun handleInvalidChildClick() {
        settlePage()
    }

    fun updatePreView() {
        val adapter = this.adapter ?: return
        val preItem = adapter.previousPage()
        if (preItem == null) {
            preView?.removeFromParent()
            preView = null
            return
        }
        bindPage(preView, preItem, 2, "pre")?.let {
            preView = it
        }
        // Reset on each update so that a previous page is parked off-screen again, ready for a
        // rightward drag to pull it in.
        preView?.x = -pageWidth.toFloat()
    }

    fun updateNextView() {
        val adapter = this.adapter ?: return
        val nextItem = adapter.nextPage()
        if (nextItem == null) {
            nextView?.removeFromParent()
            nextView = null
            return
        }
        // The next page is put at the bottom of the container, under the current page, until that
        // page is dragged away.
        bindPage(nextView, nextItem, 0, "next")?.let {
            nextView = it
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return runTouchHandler("onTouchEvent", event) { handleTouch(event) }
    }

    private fun runTouchHandler(
        name: String,
        event: MotionEvent?,
        handler: () -> Boolean
    ): Boolean {
        val ret = handler()
        return ret
    }

    private fun View.removeFromParent() {
        (parent as? ViewGroup)?.removeView(this)
    }

    /**
     * Takes the gesture from children once the finger has moved touchSlop from the down point,
     * e.g. with a slop of 24 a move from 100 to 130 takes it. While animating, it takes the
     * gesture at once. ACTION_DOWN resets drag state here because onTouchEvent gets its own DOWN
     * only when no child took it.
     */
    private fun handleInterceptTouch(event: MotionEvent?): Boolean {
        if (animating) {
            return true
        }
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                ignoreGesture = false
                downX = event.x
                lastX = event.x

                draggedView = null
                dragDelta = 0f
                scrolling = false
                dragDirection = null
            }

            MotionEvent.ACTION_MOVE -> {
                scrolling = abs(event.x - downX) >= touchSlop
            }

            MotionEvent.ACTION_UP -> {
                scrolling = false
            }

            else -> {
            }
        }
        return scrolling
    }

    private fun handleTouch(event: MotionEvent?): Boolean {
        // While animating, every event is swallowed; after the first pointer lifts, the rest of
        // the gesture is ignored up to the final ACTION_UP.
        if (animating || ignoreGesture && event?.action != MotionEvent.ACTION_UP) {
            return true
        }

        // consume all other actions
        when (event?.action) {
            MotionEvent.ACTION_CANCEL -> {
                cancelDrag()
                return false
            }
            // Returning true for DOWN keeps the following MOVE and UP events coming to this view.
            MotionEvent.ACTION_DOWN -> return true
            MotionEvent.ACTION_MOVE -> {
                val delta = event.x - lastX
                // Steps smaller than touchSlop since the last accepted one are dropped, so lastX
                // and dragDelta move in steps of at least that size.
                if (abs(delta) < touchSlop) {
                    return false
                }
                dragDelta = delta
                lastX = event.x
                // View positions follow the total since ACTION_DOWN, so a total of -200 puts the
                // current page at x -200.
                val totalDelta = event.x - downX
                val newDirection =
                    if (totalDelta > 0) 1 else if (totalDelta < 0) -1 else null
                val oldDirection = dragDirection
                dragDirection = newDirection
                // On crossing back over the down point, the view in hand is returned to rest and
                // dropped, so the other side's view can be picked.
                if (newDirection != oldDirection) {
                    draggedView?.let {
                        when (draggedView) {
                            currentView -> it.x = 0f
                            preView -> it.x = -pageWidth.toFloat()
                        }
                        lastX = downX
                        this.draggedView = null
                    }
                }
                if (draggedView == null) {
                    if (totalDelta > 0) {
                        // A rightward drag takes the previous page, or the left loader when there
                        // is none, but nothing while a previous load is running.
                        draggedView = preView ?: (if (loadingPre) null else preLoadingMoreView)
                    } else if (totalDelta < 0) {
                        // with a next page the current page is dragged away to reveal it
                        draggedView = if (nextView != null) currentView else (if (loadingNext) null else nextLoadingMoreView)
                    }
                }
                when (draggedView) {
                    null -> {}
                    currentView -> draggedView?.apply { if (totalDelta <= 0) x = totalDelta }
                    preView -> draggedView?.apply { if (totalDelta >= 0) x = -pageWidth + totalDelta }
                    // The loaders travel at most loadingSize: with 150, a total of 300 puts the
                    // left one at x 0 and the right one at x measuredWidth-150, both fully shown.
                    preLoadingMoreView -> draggedView?.apply {
                        if (totalDelta >= 0) x = totalDelta.coerceAtMost(loadingSize.toFloat()) + -loadingSize
                    }
                    nextLoadingMoreView -> draggedView?.apply {
                        if (totalDelta <= 0) {
                            x = this@StackHorizontalPager.measuredWidth.toFloat() + max(totalDelta, -loadingSize.toFloat())
                        }
                    }
                }
                return false
            }

            MotionEvent.ACTION_UP -> {
                if (!ignoreGesture) {
                    finishDrag()
                }
                ignoreGesture = false
            }

            MotionEvent.ACTION_POINTER_UP -> {
                // Only a lift of pointer index 0 ends the drag early; the gesture is ignored from
                // then on.
                if (event.actionIndex == 0) {
                    finishDrag()
                    ignoreGesture = true
                }
            }
        }
        return false
    }

    /**
     * With nothing dragged, the gesture counts as a tap and settlePage decides what it does.
     * Otherwise the dragged view is animated to its rest or target place, judged by the sign of
     * the last step.
     */
    private fun finishDrag() {
        scrolling = false
        val view = draggedView ?: run {
            settlePage()
            if (!animating && pendingRender) renderPages()
            return
        }

        when (view) {
            currentView -> {
                if (dragDelta <= 0) {
                    // pageIndex moves only when the slide-out ends, and the render posted by
                    // animateX then rebinds all three pages.
                    currentView?.animateX(-pageWidth.toFloat()) { adapter?.let { it.pageIndex++ } }
                } else {
                    currentView?.animateX(0f, null)
                }
            }

            preView -> {
                if (dragDelta >= 0) {
                    // The previous page comes to cover the screen at x 0 and becomes current once
                    // pageIndex drops.
                    preView?.animateX(0f) { adapter?.let { it.pageIndex-- } }
                } else {
                    preView?.animateX(-pageWidth.toFloat(), null)
                }
            }

            preLoadingMoreView -> {
                // With loadingSize 150, a total of 140 leaves x at -10, which is within edgeSlop,
                // so the load check runs; a total of 100 leaves x at -50, so the loader slides
                // back.
                if (dragDelta < 0 || preLoadingMoreView.x + edgeSlop < 0) {
                    preLoadingMoreView.animateX(-loadingSize.toFloat(), null)
                } else {
                    // delayAction waits three animation lengths, 900 ms, with animating set, then
                    // calls onPreLoadMore and posts a render.
                    delayAction(::onPreLoadMore)
                }
            }

            nextLoadingMoreView -> {
                // Mirrors the left loader: it slides back out when its right edge ends more than
                // edgeSlop past the view's width, or when the last step went right.
                if (dragDelta > 0 || nextLoadingMoreView.x + loadingSize > measuredWidth + edgeSlop) {
                    nextLoadingMoreView.animateX(measuredWidth.toFloat(), null)
                } else {
                    delayAction(::onNextLoadMore)
                }
            }
        }
        draggedView = null
    }

    /**
     * Returns the dragged view to its rest place without changing the page.
     */
    private fun cancelDrag() {
        scrolling = false
        when (val view = draggedView) {
            null -> if (!animating && pendingRender) renderPages()
            currentView -> view?.animateX(0f, null)
            preView -> view?.animateX(-pageWidth.toFloat(), null)
            preLoadingMoreView -> view?.animateX(-loadingSize.toFloat(), null)
            nextLoadingMoreView -> view?.animateX(measuredWidth.toFloat(), null)
        }
        draggedView = null
    }

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        return runTouchHandler("onInterceptTouchEvent", event) {
            handleInterceptTouch(event)
        }
    }

    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept)
    }

    /**
     * Wraps page.view in a new frame pageWidth wide with a shadow strip, and inserts it into the
     * container by loc. Loc 0 goes at the bottom for the next page, 1 for the current page just
     * above the next one when that is attached, and 2 on top for the previous page. It returns
     * null and changes nothing when the page has no view, or when its non-null id equals the id in
     * old.
     */
    private fun bindPage(
        old: View?,
        page: PageItem,
        loc: Int,
        desc: String,
    ): View? {
        val view = page.view ?: return null
        val pageId = page.getPageId()
        if (pageId != null) {
            val oldId = (old?.tag as? PageItem?)?.getPageId()
            if (oldId == pageId) {
                return null
            }
        }
        val pageRoot = FrameLayout(context).apply {
            layoutParams = FrameLayout.LayoutParams(pageWidth, FrameLayout.LayoutParams.MATCH_PARENT)
        }
        // The page view may still sit in an earlier wrapper, and adding a view that already has a
        // parent throws, so it is detached first.
        view.removeFromParent()
        pageRoot.addView(view)
        // The content keeps the measured width, and the wrapper's extra shadowWidth is left to the
        // strip.
        view.layoutParams.width = measuredWidth
        // shadow strip along the page's end edge
        val shadowView = View(context)
        pageRoot.addView(shadowView)
        val params = shadowView.layoutParams as FrameLayout.LayoutParams
        params.width = shadowWidth
        params.height = FrameLayout.LayoutParams.MATCH_PARENT
        params.gravity = Gravity.END
        shadowView.setBackgroundResource(R.drawable.ade)
        pageRoot.tag = page
        old?.removeFromParent()
        pageRoot.removeFromParent()
        when (loc) {
            0 ->{
                container.addView(pageRoot, 0)
            }
            1 -> {
                val next = nextView
                if(next != null && container.indexOfChild(next) != -1){
                    container.addView(pageRoot, 1)
                }else{
                    container.addView(pageRoot, 0)
                }

            }
            2 -> container.addView(pageRoot)
            else -> {
                // unexpected location: page is not attached
            }
        }
        return pageRoot
    }

    private fun View.moveViewTo(x: Float) {
        if (this.x == x) {
            return
        }
        this.x = x
    }

    /**
     * Clears the flag at the end, runs end, then posts renderPages so the pages are rebound around
     * the new pageIndex.
     */
    private fun View.animateX(targetX: Float, end: (() -> Unit)?) {
        animating = true
        animate().x(targetX).setDuration(animDuration).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animating = false
                end?.invoke()
                this@StackHorizontalPager.post(::renderPages)
            }
        })
    }


    fun delayAction(action: () -> Unit) {
        animating = true
        postDelayed({
            animating = false
            action()
            post(::renderPages)
        }, animDuration * 3)
    }

    /**
     * On a view 1080 wide, downX below 360 goes back, above 720 goes forward, and anything between
     * is reported as onClick. With no neighbour page, the matching loader slides fully into view
     * and the load-more check runs after the delay; a side does nothing while its load flag is
     * set.
     */
    private fun settlePage() {
        // a tap on the left or right third turns the page, the middle is a click
        if (downX < measuredWidth / 3) {
            if (!loadingPre) {
                if (preView != null) {
                    preView?.animateX(0f) { adapter?.let { it.pageIndex-- } }
                } else {
                    preLoadingMoreView.animateX(0f) { delayAction { onPreLoadMore() } }
                }
            }
        } else if (downX > measuredWidth * 2 / 3) {
            if (!loadingNext) {
                if (nextView != null) {
                    currentView?.animateX(-pageWidth.toFloat()) { adapter?.let { it.pageIndex++ } }
                } else {
                    nextLoadingMoreView.animateX((measuredWidth - loadingSize).toFloat()) {
                        delayAction { onNextLoadMore() }
                    }
                }
            }
        } else {
            pageEventListener?.onClick()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Recomputed on every measure; wrappers made earlier keep the width they were given.
        pageWidth = measuredWidth + shadowWidth
    }

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val DEFAULT_SIZE = 0
    }
}
