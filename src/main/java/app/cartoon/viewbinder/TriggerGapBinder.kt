/*
 * Binds BottomTriggerGap items to holders that call the view model's read stats onUpdateEpisode
 * when the gap for the current episode is attached to a window. onBindViewHolder stores the gap in
 * the item view's tag, and the attach listener reads it back from there. Without
 * useScrollListener, the call happens directly on attach. With it, a ScrollPostListener runs once
 * on attach and then stays registered on the view tree observer until detach.
 */
package app.cartoon.viewbinder

import app.adapter.BinderViewHolder
import app.adapter.ItemLayoutHelper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.drakeet.multitype.ItemViewBinder
import app.reader.BaseReadViewModel
import app.util2.AppHelper
import app.util2.ScreenUtils

class TriggerGapBinder(
    val viewModel: BaseReadViewModel<*>,
    val useScrollListener: Boolean = false
): ItemViewBinder<BottomTriggerGap, BinderViewHolder>() {
    /**
     * Creates and binds the underlying holders. TriggerGapHolder wraps only the itemView of each
     * holder it creates.
     */
    val viewPool = ItemLayoutHelper()
    override fun onBindViewHolder(holder: BinderViewHolder, item: BottomTriggerGap) {
        (holder as? TriggerGapHolder)?.itemView?.tag = item
        viewPool.bind(holder, item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BinderViewHolder {
        val holder = viewPool.createViewHolder(parent)
        return TriggerGapHolder(viewModel, useScrollListener, holder)
    }

    class TriggerGapHolder(
        val viewModel: BaseReadViewModel<*>,
        val useScrollListener: Boolean,
        holder: BinderViewHolder
    ): BinderViewHolder(holder.itemView) {
        var lastVisible = false
        val triggerView: View = holder.itemView
        val scrollListener: ViewTreeObserver.OnScrollChangedListener = ScrollPostListener(this)
        init {
            triggerView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    AttachedLog(this@TriggerGapHolder)
                    val gap = (v.tag as? BottomTriggerGap) ?: return
                    // Only the gap whose episodeId equals the current index triggers anything.
                    // Gaps for other episodes are ignored even while attached.
                    if (gap.episodeId != viewModel.getReadStats().getCurrentIndex()) {
                        return
                    }
                    if (!useScrollListener) {
                        viewModel.getReadStats().onUpdateEpisode(gap.episodeId)
                        return
                    }
                    // Runs the listener once at attach, before any scroll event, then keeps it
                    // registered for later scrolls.
                    scrollListener.onScrollChanged()
                    triggerView.viewTreeObserver.addOnScrollChangedListener(scrollListener)
                }

                override fun onViewDetachedFromWindow(v: View) {
                    DetachedLog(this@TriggerGapHolder, v)
                    (v.tag as? BottomTriggerGap) ?: return
                    if (!useScrollListener) {
                        return
                    }
                    // Reset on detach so the next attach starts from not visible. The listener is
                    // removed only in scroll-listener mode, matching where it is added.
                    lastVisible = false
                    triggerView.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
                }
            })
        }

        /**
         * Log message supplier showing lastVisible at attach time.
         */
        class AttachedLog(
            private val owner: TriggerGapHolder
        ): () -> Any {
            override fun invoke(): Any {
                return "onViewAttachedToWindow, ${owner.lastVisible}"
            }
        }

        /**
         * Log message supplier showing lastVisible, the view's tag and the trigger mode at detach.
         */
        class DetachedLog(
            private val owner: TriggerGapHolder,
            private val v: View
        ): () -> Any {
            override fun invoke(): Any {
                return "onViewDetachedFromWindow: " +
                        "lastVisible(${owner.lastVisible}), " +
                        "gap(${v.tag}), " +
                        "useScrollerListenerToTrigger(${owner.useScrollListener})"
            }
        }
    }
    companion object {
        /**
         * The full screen height, computed once from the application when the companion is first
         * accessed.
         */
        val gapHeight = ScreenUtils.getScreenHeightWithContext(AppHelper.app())
    }
}
