/*
 * Creates unlock rows and binds them by casting each holder to ReaderUnlockViewHolder and each
 * item to UnlockItem. Every holder it creates shares the same fragment manager and view model.
 */
package app.reader3

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.listener2.UnlockViewModel
import recycler.types.ViewHolderFactory

class ReaderUnlockDelegate(
    val fragmentManager: FragmentManager?,
    val unLockViewModel: UnlockViewModel
) : ViewHolderFactory<Any, RecyclerView.ViewHolder> {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ReaderUnlockViewHolder(parent, fragmentManager, unLockViewModel)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        // These casts throw ClassCastException if the factory is given another holder or item
        // type.
        val viewHolder = holder as ReaderUnlockViewHolder
        val unlockItem = item as UnlockItem
        viewHolder.bind(unlockItem)
    }
}
