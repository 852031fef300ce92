/*
 * Inflates the lock layout for a lock item. Each time the holder becomes visible, it passes the
 * item's inner lock data to the UnlockViewModel scoped to the hosting activity. Nothing happens
 * when no item is bound or when the view's context is not a FragmentActivity.
 */
package app.feedback

import belnotra.ActivityViewModels
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.adapter.FragmentBinder
import app.fiction.LockItem
import app.listener2.UnlockViewModel
import com.toon.novel.ease.R

class LayoutViewHolder(parent: ViewGroup) : BaseNovelHolder<LockItem?>(
    LayoutInflater.from(parent.context).inflate(R.layout.a9b, parent, false)
) {

    val binderCache = FragmentBinder.FragmentBinderCache()

    override fun onVisible() {
        val item: LockItem = this.data ?: return
        val activity = itemView.context
        if (activity is FragmentActivity) {
            val context = activity as FragmentActivity
            val viewModel: UnlockViewModel =
                ActivityViewModels.getVM(context, UnlockViewModel::class.java)
            viewModel.handleUnlockInfo(item.lockItem.item)
        }
    }
}
