/*
 * Binds an unlock item by logging its content and episode ids to the crash log, passing its data
 * to the view model, then calling addUnlockFragment with d17.
 */
package app.reader3

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.listener2.BorrowUnlockViewHolder
import app.listener2.UnlockViewModel
import app.util2.FirebaseBridge
import com.toon.novel.ease.R
import com.toon.novel.ease.R.id as ViewId

class ReaderUnlockViewHolder(
    parent: ViewGroup,
    fragmentManager: FragmentManager?,
    val unLockViewModel: UnlockViewModel
) :
    BorrowUnlockViewHolder<UnlockItem>(
        fragmentManager, parent, R.layout.a9b
    ) {

    override fun bind(item: UnlockItem) {
        // The log entry is written before the view-model call, so a crash during unlock handling
        // is recorded with these ids.
        FirebaseBridge.logCrashLog("event: ReaderUnlockPageBinder#onBind(" + item.data.contentId + ", " + item.data.episodeId + ")")
        unLockViewModel.handleUnlockInfo(item.data)
        // Runs after handleUnlockInfo, so the view model already holds this item's data.
        addUnlockFragment(ViewId.d17)
    }

}
