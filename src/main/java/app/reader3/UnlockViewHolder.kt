/*
 * Shows an episode's unlock page. Each bind logs through FirebaseBridge and sets the locale layout
 * direction. It then passes the episode to the view model and adds the unlock fragment into
 * container d17.
 */
package app.reader3

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.listener2.BorrowUnlockViewHolder
import app.listener2.UnlockViewModel
import app.util2.FirebaseBridge
import com.toon.novel.ease.R

// 解锁页面 item
class UnlockViewHolder(
    parent: ViewGroup,
    fragmentManager: FragmentManager?,
    val unLockViewModel: UnlockViewModel
) :
    BorrowUnlockViewHolder<UnlockItem>(fragmentManager, parent, R.layout.a9b) {
    override fun bind(item: UnlockItem) {
        FirebaseBridge.logCrashLog("event: ReaderUnlockPageBinder#onBind")
        itemView.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE)
        unLockViewModel.handleUnlockInfo(item.data)
        // The fragment is added only after handleUnlockInfo has received the episode.
        addUnlockFragment(R.id.d17)
    }
}
