/*
 * Drives the follow, chat and edit buttons of a user profile header, plus a view shown only for
 * blocked users. The constructor finds the buttons in parentView, colors the three icon texts for
 * the current theme and attaches click listeners. bindState then stores the profile in currentItem
 * and shows the buttons that match the relationship. openChat and onFollowClicked read
 * currentItem, so they do nothing useful until bindState has run. onFollowClicked uses
 * isRequesting to allow one follow or unfollow request at a time, and it re-binds the same profile
 * object once a request succeeds.
 */
package app.dialogs

import app.nav.Router
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.listener2.ActionClickListener
import app.core2.UserManager
import app.core2.UserProfileResponse
import app.dialog2.InfoDialog
import app.dialog2.BaseDialogBuilder
import app.dialog4.setDebouncedClickListener
import app.greeting.ClickDispatcher
import app.nav.UrlBuilder
import app.nav.UrlHandlerRouter
import app.quality.ViewInflater
import app.user2.ResultCallbackManager
import app.theme.ThemeManager
import app.ui.binding.ViewClickListener
import app.ui.content.ClickHandler
import app.ui.popup.ToastCompat
import com.alibaba.fastjson.JSONObject
import com.luck.picture.lib.camera.view.SharedClickListener
import com.toon.novel.ease.R
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.widget.textview.ThemeTextView

/**
 * userId is what follow and unfollow send, not the bound profile's id. prePage is attached to the
 * follow_click event only when it is non-empty.
 */
class FollowButtonsController(parentView: View, val userId: Int, val prePage: String, val owner: ParentListener?) {
    val followLayout = parentView.findViewById<View>(R.id.b7c)
    val followIcon = parentView.findViewById<ThemeTextView>(R.id.cu8)
    val chatLayout = parentView.findViewById<View>(R.id.cs1)
    val followedIcon = parentView.findViewById<ThemeTextView>(R.id.cua)
    val followBackLayout = parentView.findViewById<View>(R.id.cu6)
    val followBackIcon = parentView.findViewById<ThemeTextView>(R.id.cu7)
    val editDataLayout = parentView.findViewById<View>(R.id.cte)
    val unmaskingLayout = parentView.findViewById<View>(R.id.czw)

    val context: Context = parentView.context

    /**
     * Set by bindState and read by openChat and onFollowClicked; it is null until the first bind.
     */
    var currentItem: UserProfileResponse.UserProfile? = null
    /**
     * True from the moment a follow tap is accepted until the request finishes or the unfollow
     * dialog's negative button is pressed. Taps made in between return early.
     */
    var isRequesting = false

    init {
        // Dark mode gives all three icons y4 and light mode gives them op. The colors are set only
        // here, not in bindState.
        if (ThemeManager.isDarkMode()) {
            followIcon.setCustomTextColorValue(ContextCompat.getColor(context, R.color.y4))
            followedIcon.setCustomTextColorValue(ContextCompat.getColor(context, R.color.y4))
            followBackIcon.setCustomTextColorValue(ContextCompat.getColor(context, R.color.y4))
        } else {
            followIcon.setCustomTextColorValue(ContextCompat.getColor(context, R.color.op))
            followedIcon.setCustomTextColorValue(ContextCompat.getColor(context, R.color.op))
            followBackIcon.setCustomTextColorValue(ContextCompat.getColor(context, R.color.op))
        }
        // Each listener gets this controller plus an integer kind. The follow and follow-back
        // layouts share kind 7, and the three icons share kind 12.
        followLayout.setDebouncedClickListener(ClickHandler(this, 7))
        followIcon.setDebouncedClickListener(ActionClickListener(this, 12))
        chatLayout.setDebouncedClickListener(ClickDispatcher(this, 15))
        followedIcon.setDebouncedClickListener(ActionClickListener(this, 12))
        followBackLayout.setDebouncedClickListener(ClickHandler(this, 7))
        followBackIcon.setDebouncedClickListener(ActionClickListener(this, 12))
        editDataLayout.setDebouncedClickListener(SharedClickListener(this, 29))
        unmaskingLayout.setDebouncedClickListener(ViewClickListener(this, 1))
    }

    /**
     * Mode priority: own profile (4) wins over blocked (-1), which wins over the follow flags. For
     * example, isFollowing true and isFollowed false gives 1, which shows only followedIcon.
     */
    fun bindState(item: UserProfileResponse.UserProfile) {
        currentItem = item

        val followMode: Int
        if (item.isMine) {
            followMode = 4
        } else if (item.isBlocking) {
            followMode = -1
        } else {
            if (item.isFollowing && item.isFollowed) {
                followMode = 6
            } else if (item.isFollowing && !item.isFollowed) {
                followMode = 1
            } else if (!item.isFollowing && item.isFollowed) {
                followMode = 5
            } else {
                followMode = 0
            }
        }

        // Every branch sets all eight views, so nothing from an earlier bind carries over.
        // followMode is always one of these six values, so the when needs no else. followIcon and
        // followBackIcon are hidden in every mode.
        when (followMode) {
            // not following each other
            0 -> {
                followLayout.visibility = View.VISIBLE
                followIcon.visibility = View.GONE
                chatLayout.visibility = View.GONE
                followedIcon.visibility = View.GONE
                followBackLayout.visibility = View.GONE
                followBackIcon.visibility = View.GONE
                editDataLayout.visibility = View.GONE
                unmaskingLayout.visibility = View.GONE
            }
            // following each other
            6 -> {
                followLayout.visibility = View.GONE
                followIcon.visibility = View.GONE
                // Mutual follow is the only mode that shows the chat entry.
                chatLayout.visibility = View.VISIBLE
                followedIcon.visibility = View.VISIBLE
                followBackLayout.visibility = View.GONE
                followBackIcon.visibility = View.GONE
                editDataLayout.visibility = View.GONE
                unmaskingLayout.visibility = View.GONE
            }
            // only followed by this user
            5 -> {
                followLayout.visibility = View.GONE
                followIcon.visibility = View.GONE
                chatLayout.visibility = View.GONE
                followedIcon.visibility = View.GONE
                followBackLayout.visibility = View.VISIBLE
                followBackIcon.visibility = View.GONE
                editDataLayout.visibility = View.GONE
                unmaskingLayout.visibility = View.GONE
            }
            // only following this user
            1 -> {
                followLayout.visibility = View.GONE
                followIcon.visibility = View.GONE
                chatLayout.visibility = View.GONE
                followedIcon.visibility = View.VISIBLE
                followBackLayout.visibility = View.GONE
                followBackIcon.visibility = View.GONE
                editDataLayout.visibility = View.GONE
                unmaskingLayout.visibility = View.GONE
            }
            // own profile
            4 -> {
                followLayout.visibility = View.GONE
                followIcon.visibility = View.GONE
                chatLayout.visibility = View.GONE
                followedIcon.visibility = View.GONE
                followBackLayout.visibility = View.GONE
                followBackIcon.visibility = View.GONE
                editDataLayout.visibility = View.VISIBLE
                unmaskingLayout.visibility = View.GONE
            }
            // blocked user
            -1 -> {
                followLayout.visibility = View.GONE
                followIcon.visibility = View.GONE
                chatLayout.visibility = View.GONE
                followedIcon.visibility = View.GONE
                followBackLayout.visibility = View.GONE
                followBackIcon.visibility = View.GONE
                editDataLayout.visibility = View.GONE
                unmaskingLayout.visibility = View.VISIBLE
            }
        }
    }

    fun openChat() {
        val item = currentItem
        // Without a bound profile there is nothing to open, so the attempt is only reported as an
        // event.
        if (item == null) {
            val builder = EventReporter.EventBuilder("GoToChatWithEmptyItem")
            builder.broadcast = true
            builder.build()
            return
        }
        // The chat URL carries the conversation id, title and image from the bound profile as
        // parameters.
        val urlBuilder = app.nav.UrlBuilder().setHostFromResource(R.string.bgn)
        urlBuilder.params = bundleOf(
                "conversationId" to item.conversationId,
                "conversationTitle" to item.nickname,
                "conversationImageUrl" to item.imageUrl)
        val url = urlBuilder.build()

        val bundle = Bundle()
        bundle.putLong("user_id", item.id)
        bundle.putString("click_url", url)
        // The click is reported with the user id and the exact URL before navigation starts.
        EventReporter.reportButtonClick("GoToChat", bundle)

        UrlHandlerRouter.getInstance().openUrlWithCallback(context, url, null)
    }

    fun onFollowClicked() {
        // Logged-out taps go to the login page with page_source 600 and take no request lock, so
        // isRequesting stays false.
        if (!UserManager.isLoggedIn()) {
            val pageSource = 600
            val bundle = Bundle()
            bundle.putInt("page_source", pageSource)
            UrlHandlerRouter.getInstance().openUrl(context, Router.buildUrlFromResource(R.string.bj2, bundle))
            // Once logged in, the follow tap is run again.
            ResultCallbackManager.instance.setCallback { loggedIn -> if (loggedIn == true) onFollowClicked() }

            return
        }

        // A tap made before bindState returns here without taking the lock.
        val item = currentItem ?: return
        if (isRequesting) {
            return
        }

        // The lock is taken before the dialog is shown, so taps made while it is open are ignored.
        isRequesting = true
        // The follow_click event is reported for follow attempts only, not for unfollow.
        if (!item.isFollowing) {
            val bundle = Bundle()
            if (!TextUtils.isEmpty(prePage)) {
                bundle.putString("pre_page", prePage)
            }
            EventReporter.report(context, "follow_click", bundle)
        }

        // Unfollow asks for confirmation first, while follow is sent right away.
        if (item.isFollowing) {
            val builder = InfoDialog.InfoDialogBuilder(context)
            builder.title = context.getString(R.string.bfk)
            builder.message = context.getString(R.string.bfj)
            builder.positiveText = context.getString(R.string.mx)
            builder.negativeText = context.getString(R.string.apj)
            // Confirming unfollows; either button unlocks further taps.
            builder.positiveListener = BaseDialogBuilder.ButtonClickListener<InfoDialog> { _, _ ->
                UserManager.unfollow(context, userId.toString(), context.getString(R.string.a5f), object : UserManager.ResultCallback<JSONObject> {
                    override fun onSuccess(jsonObject: JSONObject) {
                        isRequesting = false
                        // This changes the same profile object and re-binds it. For example, a
                        // mutual follow (6) becomes followed-back only (5).
                        item.isFollowing = false
                        bindState(item)
                    }

                    override fun onFailure() {
                        // A failure only releases the lock; the profile and the buttons keep their
                        // previous state.
                        isRequesting = false
                    }
                })
            }
            builder.negativeListener = BaseDialogBuilder.ButtonClickListener<InfoDialog> { _, _ -> isRequesting = false }
            ViewInflater.show(builder)
        } else {
            // Sent with the controller's userId. On success the flag is set and bindState shows
            // the matching mode; for example, 5 becomes 6.
            UserManager.follow(context, userId.toString(), context.getString(R.string.a5f), object : UserManager.ResultCallback<JSONObject> {
                override fun onSuccess(jsonObject: JSONObject) {
                    isRequesting = false
                    item.isFollowing = true
                    bindState(item)  // refresh

                    ToastCompat.showShortRes(R.string.a6j)
                }

                override fun onFailure() {
                    isRequesting = false
                }
            })
        }
    }

    interface ParentListener
}
