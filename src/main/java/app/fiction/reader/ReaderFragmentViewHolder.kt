/*
 * Binds a LockedPageItem row: hands its inner item to the activity's UnlockViewModel, then adds
 * the unlock fragment into the d17 container.
 */
package app.fiction.reader

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.cartoon.viewbinder.LockedPageItem
import app.listener2.BorrowUnlockViewHolder
import app.listener2.UnlockViewModel
import belnotra.ActivityViewModels
import com.toon.novel.ease.R

class ReaderFragmentViewHolder(fm: FragmentManager, group: ViewGroup) :
    BorrowUnlockViewHolder<Any?>(fm, group, R.layout.a9b) {
    public override fun bind(item: Any?) {
        item as LockedPageItem
        val context: Context = itemView.getContext()
        // Without a FragmentActivity the view model step is skipped, but the fragment is still
        // added.
        if (context is FragmentActivity) {
            ActivityViewModels.getVM(
                context,
                UnlockViewModel::class.java
            ).handleUnlockInfo(item.item)
        }
        addUnlockFragment(R.id.d17)
    }
}
