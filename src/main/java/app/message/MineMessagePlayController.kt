/*
 * Drives a one-line message preview that rotates through conversations and fills the line from
 * each conversation's feed item. TimerTickTask posts each tick to the main thread, takes the next
 * conversation from conversationNavigator, resets the views through ResetViewsAction and then
 * calls bindConversation on messageView. bindConversation writes the title, avatar, time and
 * message line, runs emoji replacement in a lifecycle coroutine and fetches a missing sender name
 * through UserSyncManager. stop cancels refreshTimer and sets isReady back to true.
 */
package app.message

import android.animation.ObjectAnimator
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import app.core2.UserManager
import app.feed.sync.UserSyncManager
import app.model5.ChapterRecord
import app.model5.RealmFeedItem
import app.coroutine.lifecycleFlow
import app.diagnostics2.DebugLog
import app.util2.DeviceInfo2
import com.toon.novel.ease.R
import emoji.EmojiHelper
import handler.WorkerHelper
import kotlinx.coroutines.launch
import mobi.renvitec.home.mine.databinding.ItemMineMessageBinding
import mobi.renvitec.module.base.service.im.IMService
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Timer

class MineMessagePlayController(val messageView: View, val placeholderView: View) {
    private val tag = "MineMessagePlayController"
    val displayDurationMs = 3000L
    /**
     * 68 dp, converted to pixels once when the controller is created.
     */
    private val slideOffset = DeviceInfo2.dpToPx(68).toFloat()
    var refreshTimer: Timer? = null
    val conversationNavigator = ConversationNavigator()
    var fadeOutAnimator: ObjectAnimator? = null
    var fadeInAnimator: ObjectAnimator? = null
    private var isReady = true

    /**
     * Does nothing unless the text view's context is a LifecycleOwner; the text is read inside the
     * coroutine and is replaced only when EmojiHelper returns a non-null result, otherwise the
     * plain text stays.
     */
    fun addEmoji(textView: TextView) {
        (textView.context as? LifecycleOwner)?.lifecycleFlow()?.launch {
            val content = textView.text ?: return@launch
            val processor = EmojiHelper.processSpans(content)
            if (processor?.result != null) {
                textView.text = processor.result
            }
        }
    }

    fun bindConversation(itemView: View, conversation: IMService.IMMessage?) {
        // A null conversation, or one whose tag is not a RealmFeedItem, leaves the views
        // untouched.
        if (conversation == null) return
        val feedItem = conversation.tag as? RealmFeedItem ?: return
        WorkerHelper.runOnMainThread {
            val binding = ItemMineMessageBinding.bind(itemView)
            val contentView = binding.root
            contentView.visibility = View.VISIBLE
            // The unread dot shows when pageCount is above zero.
            binding.unreadDot.setDotVisible(feedItem.pageCount > 0)
            binding.tvTitle.text = feedItem.contentUrl
            DebugLog.d(tag) { "bindData ${feedItem.contentUrl}" }

            // Without avatarUrl a bundled image is used, chosen by whether sortOrder is 5.
            if (feedItem.avatarUrl != null) binding.ivAvatar.setImageURI(feedItem.avatarUrl) else
                binding.ivAvatar.setActualImageResource(if (feedItem.sortOrder == 5) {
                    R.drawable.a1c
                } else {
                    R.drawable.cutout_profile_icon
                })
            // createdAt is in seconds and is scaled to milliseconds; a time on today's local date
            // shows as "HH:mm" and any other as "MM-dd", so the year is never shown.
            binding.tvTime.text = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(feedItem
                .createdAt * 1000).let {
                if (SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(System.currentTimeMillis()) == it) {
                    SimpleDateFormat("HH:mm", Locale.getDefault()).format(feedItem.createdAt * 1000)
                } else {
                    SimpleDateFormat("MM-dd", Locale.getDefault()).format(feedItem.createdAt * 1000)
                }
            }
            val message = binding.ivSubTitle
            // sortOrder 5 shows mediaUrl alone; a known owner nickname is shown as a "nickname: "
            // prefix; otherwise mediaUrl is shown now and the name is looked up by the id held in
            // mediaInfo.size, when present. Every branch reruns addEmoji because the text was
            // replaced.
            when {
                feedItem.sortOrder == 5 -> {
                    message.text = feedItem.mediaUrl
                    addEmoji(message)
                }
                feedItem.mediaInfo?.owner?.nickname != null -> {
                    message.text = "${feedItem.mediaInfo?.owner?.nickname}: ${feedItem.mediaUrl}"
                    addEmoji(message)
                }
                else -> {
                    message.text = feedItem.mediaUrl
                    addEmoji(message)
                    // the sender's name is not known yet, fetch the user and update the line afterwards
                    feedItem.mediaInfo?.size?.let { userId ->
                        WorkerHelper.runOrPostOnMain {
                            // The callback carries the item, the text view and the controller, so
                            // the line can be rewritten once the user data arrives.
                            UserSyncManager.getInstance().syncUser(userId,
                                ConversationCallback(userId, feedItem, message, this@MineMessagePlayController) as UserManager.ResultCallback<List<ChapterRecord>>)
                        }
                    }
                }
            }
            // Requested after the text changes, so the row is measured again.
            contentView.requestLayout()
        }
    }

    /**
     * Cancels the playback timer and marks the controller ready again.
     */
    fun stop() {
        // A cancelled Timer cannot schedule further tasks, so the reference is dropped along with
        // it.
        refreshTimer?.cancel()
        refreshTimer = null
        isReady = true
    }
}
