/*
 * Base frame for a paged view. Assigning a PageAdapter attaches it and schedules renderPages: the
 * render is posted right away when the view already has a width, or deferred until onMeasure first
 * sees one. Subclasses fill in renderPages and clearPages. The adapter's pageIndex decides the
 * current page, and notifyPageSelected reports it to the PageEventListener only when it differs
 * from currentPageIndex. The listener also answers whether more pages exist on either side, and
 * onNextLoadMore and onPreLoadMore combine that answer with the presence of an adapter.
 */
package mobi.renvitec.module.dalmeria.horizontal

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

open class HorizontalPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    var pageEventListener: PageEventListener? = null
    /**
     * -1 means nothing has been reported yet, so the first notifyPageSelected with any
     * non-negative adapter index reports it.
     */
    var currentPageIndex = -1
    var adapter: PageAdapter? = null
        set(value) {
            field = value
            value?.attachTo(this)
            if (value != null) {
                if (measuredWidth > 0) {
                    post(::renderPages)
                } else {
                    pendingPageRender = true
                }
            }
        }

    protected open fun renderPages() = Unit

    /**
     * The adapter's pages or selection changed: the shown pages are bound again from its current
     * page index.
     */
    fun notifyDataSetChanged() = renderPages()

    open fun clearPages() = Unit

    fun setOnPageChangeCallback(pageEventListener: PageEventListener?) {
        this.pageEventListener = pageEventListener
    }

    fun notifyPageSelected() {
        val adapter = this.adapter ?: return
        val pageIndex = adapter.pageIndex
        if (pageIndex != currentPageIndex) {
            currentPageIndex = pageIndex
            pageEventListener?.onPageSelected(pageIndex)
        }
    }

    /**
     * Set when an adapter arrives before the view has a width; the first measure with a positive
     * width clears it and posts exactly one render.
     */
    private var pendingPageRender = false
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (measuredWidth > 0 && pendingPageRender) {
            pendingPageRender = false
            post(this::renderPages)
        }
    }

    interface PageItem {
        val view: View?
        fun getPageId(): Int?
    }

    abstract class PageAdapter {
        var pageIndex = 0

        abstract fun attachTo(pager: HorizontalPager)
        abstract fun nextPage(): PageItem?
        abstract fun previousPage(): PageItem?
        abstract fun currentPage(): PageItem?
    }

    open class PageEventListenerAdapter : PageEventListener

    interface PageEventListener {
        fun onClick() {}
        fun onPageSelected(position: Int) {}
        fun hasNextPage(): Boolean = false
        fun hasPreviousPage(): Boolean = false
    }

    fun onNextLoadMore(): Boolean {
        // False when there is no adapter or no listener; otherwise it is the listener's answer.
        return adapter != null && pageEventListener?.hasNextPage() ?: false
    }

    fun onPreLoadMore(): Boolean {
        return adapter != null && pageEventListener?.hasPreviousPage() ?: false
    }
}
