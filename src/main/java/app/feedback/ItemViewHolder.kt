/*
 * Base holder for an item view that tracks whether the view is attached to a window and reads its
 * view model and theme config from the shared page model. The attached flag is kept by an
 * attach-state listener registered at construction, so it stays false until the first attach.
 * presenter and config are resolved lazily on first access and then cached, while pageModel itself
 * is re-read from NovelTextHelper on every access.
 */
package app.feedback

import android.view.View
import android.view.ViewGroup
import app.dialog4.setDebouncedClickListener
import app.clickhandler.MultiClickListener2
import dalmeria.viewmodel.FictionReadViewModel
import app.config.ThemeConfig
import app.reader2.PageModel
import mobi.renvitec.module.dalmeria.horizontal.StackHorizontalPager

open class ItemViewHolder(val itemView: View) {
    var attached: Boolean = false
    val pageModel: PageModel?
        get() = NovelTextHelper.instance().pageModel

    /**
     * Throws if the page model is null on first access, and keeps the first value even if the page
     * model later changes.
     */
    private val presenterLazy = lazy { pageModel!!.viewModel }
    val presenter: FictionReadViewModel by presenterLazy
    private val dataLazy = lazy { pageModel!!.fictionReaderConfig }
    val config: ThemeConfig by dataLazy

    // Nearest enclosing StackHorizontalPager, or null when the view is not inside one
    val pagerLazy = lazy<StackHorizontalPager?> { var parent = itemView.parent; while (parent is ViewGroup) { if (parent is StackHorizontalPager) return@lazy parent; parent = parent.parent } ; return@lazy null }
    private val pager: StackHorizontalPager? by pagerLazy

    open val isEnabled = true

    /**
     * Registering in init means every subclass gets attach tracking without further setup.
     */
    init {
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                AttachedLogProvider()
                attached = true
            }

            override fun onViewDetachedFromWindow(v: View) {
                DetachedLogProvider()
                attached = false
            }
        })
    }

    fun postLayout() {
        itemView.setDebouncedClickListener(MultiClickListener2(this, 29))
    }

    fun setVisible(visible: Boolean) {
        itemView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    object AttachedLogProvider : () -> String {
        override fun invoke() = "onViewAttachedToWindow"
    }

    object DetachedLogProvider : () -> String {
        override fun invoke() = "onViewDetachedFromWindow"
    }
}
