/*
 * Fills the invite screen from an InviteResponse each time it is invoked: the invite code, whether
 * the invited-by entry shows, the invite button's handler, and a four-level progress display
 * driven by invitedUsersCount. The count picks the count label's background and gravity, which one
 * of four level tags is visible, and how many level dots switch from a7q to their tier drawable. A
 * null response or null data leaves the level views untouched, and myInvite ends GONE.
 */
package app.invite.ui

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import app.dialog4.setDebouncedClickListener
import app.share2.InviteResponse
import app.util2.StringUtils2
import com.toon.novel.ease.R
import income.filter.ButtonClickHandler
import mobi.renvitec.share.activity.InviteActivity

/**
 * Called as a plain function with a possibly null response, so it can be invoked again on every
 * new value and rebinds the views each time.
 */
class InviteStateObserver(private val activity: InviteActivity) : (InviteResponse?) -> Unit {
    override fun invoke(response: InviteResponse?) {
        activity.binding.inviteCodeTv.text = response?.data?.inviteCode
        // A null response counts as empty here, so invitedLay stays visible until an invitedByCode
        // arrives.
        activity.binding.invitedLay.visibility =
            if (StringUtils2.isNotEmpty(response?.data?.invitedByCode)) View.GONE else View.VISIBLE
        // Rebuilt on every call with the current response and tag 12, so clicks act on the latest
        // data.
        activity.binding.inviteBtn.setDebouncedClickListener(ButtonClickHandler(activity, response, 12))

        response?.data?.let { data ->
            val invitedCount = data.invitedUsersCount
            activity.binding.myInvite.visibility = if (invitedCount > 0) View.VISIBLE else View.GONE
            
            // 更新文字和背景
            activity.binding.inviteCount.text = String.format(activity.getString(R.string.a8l), invitedCount)
            // The first matching branch wins, so a count of 10 takes a7o and a7p starts at 11;
            // zero or negative counts fall to a7m.
            activity.binding.inviteCount.setBackgroundResource(when {
                invitedCount in 1..3 -> R.drawable.a7m
                invitedCount in 4..5 -> R.drawable.a7n
                invitedCount in 6..10 -> R.drawable.a7o
                invitedCount >= 10 -> R.drawable.a7p
                else -> R.drawable.a7m
            })

            // 更新文字位置
            val layoutParams = activity.binding.inviteCount.layoutParams as LinearLayout.LayoutParams
            // The same first-match rule applies: 10 gives CENTER. Negative counts give START.
            layoutParams.gravity = when {
                invitedCount in 1..5 -> Gravity.START
                invitedCount in 6..10 -> Gravity.CENTER
                invitedCount >= 10 -> Gravity.END
                else -> Gravity.START
            }
            // Assigning the params back is what applies the new gravity to the view.
            activity.binding.inviteCount.layoutParams = layoutParams

            // 更新标签可见性
            activity.binding.levelTag1.visibility =
                if (invitedCount in 1..3) View.VISIBLE else View.INVISIBLE
            activity.binding.levelTag2.visibility =
                if (invitedCount in 4..5) View.VISIBLE else View.INVISIBLE
            activity.binding.levelTag3.visibility =
                if (invitedCount in 6..10) View.VISIBLE else View.INVISIBLE
            activity.binding.levelTag4.visibility =
                if (invitedCount >= 10) View.VISIBLE else View.INVISIBLE

            // 更新点的颜色
            activity.binding.levelDot1.setBackgroundResource(if (invitedCount > 0) R.drawable.a7m else R.drawable.a7q)
            // Dot thresholds (1, 3, 5, 10) differ from the tag ranges: a count of 3 lights dots 1
            // and 2 while only levelTag1 shows.
            activity.binding.levelDot2.setBackgroundResource(if (invitedCount >= 3) R.drawable.a7n else R.drawable.a7q)
            activity.binding.levelDot3.setBackgroundResource(if (invitedCount >= 5) R.drawable.a7o else R.drawable.a7q)
            activity.binding.levelDot4.setBackgroundResource(if (invitedCount >= 10) R.drawable.a7p else R.drawable.a7q)
        }

        // For 1..3 this sets the same tag visibility as above. Other ranges only set myInvite.
        when (response?.data?.invitedUsersCount) {
            null, 0 -> {
                activity.binding.myInvite.visibility = View.GONE
            }
            in 1..3 -> {
                activity.binding.myInvite.visibility = View.VISIBLE
                activity.binding.levelTag1.visibility = View.VISIBLE
                activity.binding.levelTag2.visibility = View.INVISIBLE
                activity.binding.levelTag3.visibility = View.INVISIBLE
                activity.binding.levelTag4.visibility = View.INVISIBLE
            }
            in 4..5 -> {
                activity.binding.myInvite.visibility = View.VISIBLE
            }
            in 6..10 -> {
                activity.binding.myInvite.visibility = View.VISIBLE
            }
            else -> {
                activity.binding.myInvite.visibility = View.VISIBLE
            }
        }

        // This last write decides myInvite: null becomes 0 and gives GONE, 7 gives VISIBLE.
        activity.binding.myInvite.visibility =
            if ((response?.data?.invitedUsersCount ?: 0) > 0) View.VISIBLE else View.GONE
    }

}
