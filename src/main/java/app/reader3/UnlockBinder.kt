/*
 * Links unlock rows to holders: each holder gets the fragment manager and the shared
 * UnlockViewModel, and binding passes the UnlockItem to the holder's bind.
 */
package app.reader3

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.listener2.UnlockViewModel
import recycler.types.ViewHolderFactory

class UnlockBinder(
    val fragmentManager: FragmentManager?,
    val unLockViewModel: UnlockViewModel
) : ViewHolderFactory<UnlockItem, UnlockViewHolder> {
    override fun createViewHolder(parent: ViewGroup): UnlockViewHolder {
        return UnlockViewHolder(parent, fragmentManager, unLockViewModel)
    }

    override fun bindViewHolder(holder: UnlockViewHolder, item: UnlockItem) {
        holder.bind(item)
    }

}
