/*
 * Shows one follow message row: the time, the owner's avatar and nickname, and a follow button
 * that stays in step with follow changes posted on EventBus. bind registers this holder with
 * EventBus and, when the context is a BasePageActivity, attaches one DestroyObserver to its
 * lifecycle; release unregisters the holder. The follow button's tag holds the bound
 * ChapterRecord. onUserFollowEvent reads that tag to match the event's user, then updates both the
 * button and record.done.
 */
package app.feed2

import android.view.LayoutInflater
import android.view.ViewGroup
import belnotra.BasePageActivity
import app.core2.UserManager
import app.dialog4.setDebouncedClickListener
import app.model5.ChapterRecord
import app.model5.RealmMediaItem
import app.nav.Router
import app.paging2.BaseViewHolder
import app.clickhandler.MultiClickListener
import app.util2.DateUtils2
import com.toon.novel.ease.R
import mobi.renvitec.im.databinding.MessageFollowItemBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FollowMessageViewHolder(parent: ViewGroup) :
    BaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adc, parent, false)), Bindable {
    val binding = MessageFollowItemBinding.bind(itemView)
    private var destroyObserver: DestroyObserver? = null

    companion object {
        const val VIEW_TYPE = 0
    }

    override fun release() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun bind(item: RealmMediaItem?) {
        // Registration happens before the null check, so even an empty row receives events. The
        // isRegistered check stops repeated binds from registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        val context = this.context2
        // destroyObserver is set once per holder, so rebinding never adds another lifecycle
        // observer.
        if (context is BasePageActivity && destroyObserver == null) {
            val observer = DestroyObserver(this, 0)
            context.lifecycle.addObserver(observer)
            destroyObserver = observer
        }
        if (item == null) return
        binding.time.text = DateUtils2.formatTimestampLocalized(context, item.positionMs)
        val record = item.owner
        if (record != null) {
            binding.avatar.setImageURI(item.owner?.title) // 头像
            binding.avatar.setDebouncedClickListener { Router.openUserProfile(itemView.context, record.userId) }
            binding.nickname.text = item.owner?.author // 用户昵称
            // done picks the label and the selected state together: true gives b3_ and selected,
            // false gives b3a and unselected.
            binding.followBtn.setText(if (record.done) R.string.b3_ else R.string.b3a)
            binding.followBtn.isSelected = record.done
            binding.followBtn.tag = item.owner
            binding.followBtn.setDebouncedClickListener(MultiClickListener(record, this, 14))
        }
    }


    /**
     * Because the subscriber is sticky, the latest RelationAction posted before bind registers is
     * delivered on registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onUserFollowEvent(event: UserManager.RelationAction) {
        val record = binding.followBtn.tag as? ChapterRecord
        if (record != null) {
            // The record's userId is turned into text to compare it with the event's userId. Rows
            // for other users ignore the event.
            if (record.userId.toString() == event.userId) {
                binding.followBtn.isSelected = event.following
                binding.followBtn.setText(if (event.following) R.string.b3_ else R.string.b3a)
                record.done = event.following
            }
        }
    }
}
