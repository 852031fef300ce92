/*
 * Shows a mine-page row for instant messages that shrinks to zero height when there are no
 * important unread messages. Each unread update from IMService sets the row height and the unread
 * count on the main thread. It then tells the MineMessagePlayController what to show: nothing, one
 * fixed conversation, or a timer-driven rotation through several. Updates arrive only when the
 * context is a BasePageActivity, whose lifecycle the listener and ControllerLifecycleObserver are
 * tied to.
 */
package app.feed.ui

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import app.click4.NavigationClickListener
import app.core.ViewUtils
import app.message.LogSetConversationsAction
import app.message.MineMessagePlayController
import app.message.ResetViewsAction
import app.message.TimerTickTask
import app.executor.NamedTimer
import app.dialog4.setDebouncedClickListener
import belnotra.BasePageActivity
import com.toon.novel.ease.R
import handler.WorkerHelper
import mobi.renvitec.home.mine.databinding.LayoutMineMessageBinding
import mobi.renvitec.module.base.service.im.IMService

class MineMessageHolder(
    parent: ViewGroup
) : BaseViewHolder(ViewUtils.inflateView(parent, R.layout.a81, parent, false)) {
    val binding = LayoutMineMessageBinding.bind(itemView)

    lateinit var controller: MineMessagePlayController

    init {
        val context = parent.context
        val lifecycle: Lifecycle? = (context as? BasePageActivity)?.lifecycle
        lifecycle?.let { IMService.registerListenerWithLifecycle(it) { unread ->
            WorkerHelper.runOnMainThread {
                // Assigning layoutParams back, rather than only changing them, makes the view
                // request a new layout so the new height takes effect.
                itemView.layoutParams = itemView.layoutParams.also {
                    it.height = if (
                        unread.important.count == 0
                    ) 0 else
                        ViewGroup.LayoutParams.WRAP_CONTENT
                }
                // Counts above 99 are capped, so 150 shows 99+ and 42 shows 42. A total of 0 hides
                // both the count and its title.
                val totalCount = unread.total.count
                binding
                    .unReadCountTextView
                    .text = if (
                        totalCount
                            > 99
                    ) "99+" else "$totalCount"

                binding
                    .unReadCountTextView
                    .isVisible = totalCount != 0

                binding
                    .unReadCountTitle
                    .isVisible = totalCount != 0
            }

            // This block runs on the listener's calling thread; only ResetViewsAction is posted to
            // the main thread.
            with(controller) {
                val important = unread.important.messages ?: emptyList()
                LogSetConversationsAction(important)
                when (important.size) {
                    0 -> stop()

                    // A single message stops any rotation and is bound directly.
                    1 -> {
                        stop()
                        val message = important.first()
                        WorkerHelper.runOnMainThread(ResetViewsAction(this))
                        bindConversation(messageView, message)
                    }

                    else -> {
                        // The timer is created only while refreshTimer is null, so later updates
                        // with several messages only replace the list it cycles through. Ticks
                        // start after displayDurationMs and repeat at that interval.
                        if (refreshTimer == null) {
                            val bMessage: IMService.IMMessage? = conversationNavigator.nextConversation()
                            WorkerHelper.runOnMainThread(ResetViewsAction(this))
                            bindConversation(messageView, bMessage)

                            val timer = NamedTimer("Hook-Timer-mobi/renvitec/homepage/mine/widget/MineMessagePlayController")
                            refreshTimer = timer
                            timer.schedule(TimerTickTask(this), displayDurationMs, displayDurationMs)
                        }
                        conversationNavigator.conversations.clear()
                        conversationNavigator.conversations.addAll(important)
                    }
                }
            }
        }
        }

        lifecycle?.addObserver(ControllerLifecycleObserver(this))

        val innerLayout = binding.view1.root
        innerLayout.visibility = View.VISIBLE

        val outerLayout = binding.view2.root
        outerLayout.visibility = View.GONE

        controller = MineMessagePlayController(
            innerLayout,
            outerLayout
        )

        itemView.setDebouncedClickListener(NavigationClickListener.OPEN_GUARDED_PAGE)
    }

    companion object {
        /**
         * Read by NavigationClickListener before it opens the message page.
         */
        const val NONE = 0
    }
}
