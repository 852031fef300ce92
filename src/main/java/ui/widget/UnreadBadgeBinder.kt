/*
 * When constructed, subscribes to IMService unread updates bound to the owner's lifecycle and
 * gives the mine tab a debounced FloatClickListener.DEFAULT click. Each update shows the total
 * count on the badge and marks it important when the important count is above zero.
 */
package ui.widget

import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.dialog4.setDebouncedClickListener
import app.topic.feed.FloatClickListener
import mobi.renvitec.module.base.service.im.IMService
import mobi.renvitec.widget.textview.TabTextView

class UnreadBadgeBinder(
    lifecycleOwner: LifecycleOwner,
    val unreadBadge: TabTextView,
    mineTab: View,
) {

    init {
        IMService.registerListenerWithLifecycle(lifecycleOwner.lifecycle) {
            val total = it.total.count
            // An important count of 0 gives false even when total is 5.
            val hasImportant = it.important.count > 0
            UpdateCountLogMessage(total)
            this@UnreadBadgeBinder.unreadBadge.setUnread(total, hasImportant)
        }
        mineTab.setDebouncedClickListener(FloatClickListener.DEFAULT)
    }
}
