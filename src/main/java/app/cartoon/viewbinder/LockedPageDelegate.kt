/*
 * Binds a locked-page row. Each bind reports read_locked_page, puts a new ChannelHolder fragment
 * into the d17 container through helper when a fragment manager exists, and passes the episode to
 * the activity-scoped UnlockViewModel.
 */
package app.cartoon.viewbinder

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import belnotra.ActivityViewModels
import app.adapter.BinderViewHolder
import app.listener2.BorrowPagerAdapter
import app.listener2.ChannelHolder
import app.listener2.UnlockViewModel
import com.toon.novel.ease.R

class LockedPageDelegate(fragmentManager: FragmentManager) :
    BorrowPagerAdapter<LockedPageItem>(fragmentManager, R.layout.a9b) {

    override fun bindItem(holder: BinderViewHolder, item: LockedPageItem) {
        super.bindItem(holder, item)
        mobi.renvitec.common.event.EventReporter.report(holder.context, "read_locked_page", null)

        val fm = fragmentManager
        if (fm != null) {
            helper.getOrCreate(holder.itemView.findViewById(R.id.d17), fm)
                .setFragment(ChannelHolder())
        }

        // Skipped when the view's context is not a FragmentActivity; otherwise the view model is
        // the one shared across that activity.
        val activity = holder.itemView.context as? FragmentActivity
        if (activity != null) {
            ActivityViewModels.getVM(activity, UnlockViewModel::class.java).handleUnlockInfo(item.item)
        }
    }
}
