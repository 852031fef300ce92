/*
 * Binds follow-feed posts into recycled rows. On construction the holder resolves five required
 * child views into a FollowPostBaseBinding and fails fast if any is missing. bind() then collapses
 * deleted posts or restores the row, wires click listeners, fills the reply preview, counts and
 * like state, and redraws the user header only when the model id has changed. It calls the
 * subclass's bindExtras() last. toggleLike() sends a like or unlike request, or routes a
 * logged-out user to login with a callback registered for the result.
 */
package app.follow.ui

import app.nav.Router
import androidx.viewbinding.ViewBindings
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import app.user2.ResultCallbackManager
import app.callback4.ResultCallback
import app.comment3.Comment
import app.callbacks3.BaseResponse
import app.click2.ActionClickListener
import app.click2.DispatchClickListener
import app.common.CommonUtils
import app.core2.BannerItem
import app.core2.UserManager
import app.dialog4.setDebouncedClickListener
import app.editor.FeedActionHandler
import income.filter.ButtonClickHandler
import app.nav.UrlHandlerRouter
import app.paging2.BaseViewHolder
import app.util2.ApiRequests
import app.util2.DateUtils2
import app.util2.ScreenUtils
import com.toon.novel.ease.R
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.community.databinding.FollowPostBaseBinding
import mobi.renvitec.discover.follow.model.DynamicModel
import mobi.renvitec.function.comment.view.CommentTopInfo
import mobi.renvitec.function.comment.view.DetailButoomItem
import mobi.renvitec.widget.layout.ThemeLinearLayout
import mobi.renvitec.widget.layout.comments.sub.CommentReplyItem
import mobi.renvitec.widget.textview.MTypefaceTextView
import mobi.renvitec.widget.view.ThemeLineView

/**
 * Subclasses supply the post-specific content through bindExtras(); the common header, actions and
 * reply preview are handled here.
 */
abstract class FollowPostHolder(@JvmField val rootView: View) : BaseViewHolder(rootView) {
    /**
     * The last model passed to bind() that was not deleted; its id decides whether the header is
     * redrawn.
     */
    @JvmField
    var model: DynamicModel? = null

    @JvmField
    val goneVisibility = View.GONE

    /**
     * When true, the date goes into the user header and the post and summary texts are toggled;
     * when false, the date goes into the detail item instead.
     */
    @JvmField
    var useDateTime = true

    @JvmField
    val baseBinding: FollowPostBaseBinding

    /**
     * True when the next bind() must redraw the header, meaning the first bind or a different
     * model id.
     */
    @JvmField
    var rebindRequired = false

    init {
        baseBinding = run {
            // missingId is updated before each lookup, so if a lookup returns null the exception
            // names the first view that was not found.
            var missingId = R.id.wx
            val commentTopInfo = ViewBindings.findChildViewById<View>(rootView, R.id.wx) as CommentTopInfo?
            if (commentTopInfo != null) {
                missingId = R.id.a5h
                val detailButoomItem = ViewBindings.findChildViewById<View>(rootView, R.id.a5h) as DetailButoomItem?
                if (detailButoomItem != null) {
                    missingId = R.id.b5p
                    val themeLineView = ViewBindings.findChildViewById<View>(rootView, R.id.b5p) as ThemeLineView?
                    if (themeLineView != null) {
                        // The root itself must be a ThemeLinearLayout, otherwise construction
                        // fails with a ClassCastException; it fills two slots of the binding.
                        val layout = rootView as ThemeLinearLayout
                        missingId = R.id.bt2
                        val commentReplyItem = ViewBindings.findChildViewById<View>(rootView, R.id.bt2) as CommentReplyItem?
                        if (commentReplyItem != null) {
                            missingId = R.id.civ
                            val mTypefaceTextView =
                                ViewBindings.findChildViewById<View>(rootView, R.id.civ) as MTypefaceTextView?
                            if (mTypefaceTextView != null) {
                                return@run FollowPostBaseBinding(
                                    layout,
                                    commentTopInfo,
                                    detailButoomItem,
                                    themeLineView,
                                    layout,
                                    commentReplyItem,
                                    mTypefaceTextView
                                )
                            }
                        }
                    }
                }
            }
            // Reached only when a required view is absent.
            val resourceName = rootView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        this.rebindRequired = true
    }

    open fun bind(dynamicModel: DynamicModel, position: Int) {
        // Deleted posts collapse to zero height and return early, so model, listeners and header
        // are left as they were.
        if (dynamicModel.deleteState()) {
            this.itemView.visibility = View.GONE
            val params = this.itemView.layoutParams
            params.height = 0
            this.itemView.layoutParams = params
            return
        }
        this.itemView.visibility = View.VISIBLE
        val params = this.itemView.layoutParams
        // A height of -2 is WRAP_CONTENT, restoring a row that an earlier bind may have collapsed
        // to 0.
        params.height = -2
        this.itemView.layoutParams = params
        val previousModel = this.model
        // For example, a previous model with id 5 and a new one with id 5 give false, so the
        // header is skipped; a new id 7, or no previous model, gives true.
        this.rebindRequired = !(previousModel != null && dynamicModel.id == previousModel.id)
        this.model = dynamicModel
        this.model = dynamicModel

        this.rootView.setDebouncedClickListener(
            ActionClickListener(
                this, dynamicModel, 3
            )
        )

        this.baseBinding.replyItem.setComments(2, dynamicModel.recentComments, dynamicModel.commentCount)

        val deleteView = this.baseBinding.tvDelete

        // The delete view appears only when a block reason is to be shown.
        deleteView.visibility = if (dynamicModel.showBlockReason) View.VISIBLE else this.goneVisibility

        deleteView.setDebouncedClickListener(
            DynamicActionListener(
                this, dynamicModel, position, 0
            )
        )
        val detailItem = this.baseBinding.detailButoomItem
        // This visibility is set again just below by the showLikeArea() check, which decides the
        // final state.
        detailItem.visibility =
            if (!dynamicModel.showBlockReason) View.VISIBLE else this.goneVisibility
        val layoutParams = detailItem.layoutParams as LinearLayout.LayoutParams

        // The 16 dp start margin is converted to pixels with the holder's context on every bind.
        layoutParams.marginStart = ScreenUtils.dpToPxWithContext(this.context2, 16.0f)

        if (!(dynamicModel.showLikeArea())) {
            detailItem.visibility = this.goneVisibility
        } else {
            detailItem.visibility = View.VISIBLE
        }
        detailItem.setCommentCount(dynamicModel.commentCount.toLong())
        detailItem.likeButton.setLikeState(dynamicModel.isLiked, true)
        detailItem.setLikeCount(dynamicModel.likeCount.toLong())
        if (this.useDateTime) {
            var showActions = true
            // A repost whose original post is missing hides the post and summary texts.
            if (dynamicModel.isRepost() && dynamicModel.original == null) {
                showActions = false
            }
            val actionVisibility = if (showActions) View.VISIBLE else this.goneVisibility
            detailItem.postText.visibility = actionVisibility
            detailItem.summaryText.visibility = actionVisibility
        } else {
            detailItem.setDateTime(
                DateUtils2.formatRelativeTime(
                    this.context2,
                    dynamicModel.createAt
                )
            )
        }
        // The repost view is optional in the layout, so its listener is attached only when the
        // view exists.
        val repostView = this.itemView.findViewById<View>(R.id.co_)
        if (repostView != null) {
            repostView.setDebouncedClickListener(
                DispatchClickListener(
                    this, dynamicModel, 8
                )
            )
        }
        this.itemView.findViewById<View>(R.id.b5b).setDebouncedClickListener(
            ButtonClickHandler(
                this, dynamicModel, 4
            )
        )
        this.itemView.findViewById<View>(R.id.b5f).setDebouncedClickListener(
            FeedActionHandler(
                this, dynamicModel, 3
            )
        )
        // Header binding runs only when the model id changed, avoiding redrawing the same user on
        // a rebind.
        if (this.rebindRequired) {
            val commentTopInfo = this.baseBinding.commentTopInfo
            commentTopInfo.setMedalIds(*BannerItem.tabIds)
            val medalInfo = this.baseBinding.commentTopInfo
            // medalsLayout may be null, in which case the exclusion is skipped.
            medalInfo.medalsLayout?.excludeTypes(*intArrayOf(4))
            val user = dynamicModel.user
            this.baseBinding.commentTopInfo.bindUser(user, false, false, "follow")
            if (this.useDateTime) {
                this.baseBinding.commentTopInfo.setDateTime(
                    DateUtils2.formatRelativeTime(
                        this.context2,
                        dynamicModel.createAt
                    )
                )
            }
        }
        // Called after all shared fields are set, so a subclass sees a fully bound base row.
        bindExtras(dynamicModel)

        @Suppress("UNCHECKED_CAST")
        this.baseBinding.detailButoomItem.setOnReplyClickListener(
            DynamicResultCallback(
                dynamicModel, this, 0
            ) as ResultCallback<Comment>
        )
    }

    /**
     * Called at the end of every bind() for a post that is not deleted.
     */
    abstract fun bindExtras(dynamicModel: DynamicModel)

    /**
     * No-op by default; subclasses override it to show their own content.
     */
    open fun onBindModel(dynamicModel: DynamicModel) {}

    /**
     * The current like state is read once and decides both the request type and what
     * LikeResultCallback receives.
     */
    fun toggleLike(dynamicModel: DynamicModel) {
        val isLiked = dynamicModel.isLiked

        // A logged-out user is sent to the login route with page_source 700, and a callback is
        // registered so the holder can react to the result; no request is sent.
        if (!UserManager.isLoggedIn()) {
            val context = this.context2
            val pageSource = 700
            val bundle = Bundle()
            bundle.putInt("page_source", pageSource)
            UrlHandlerRouter.getInstance().openUrlWithCallback(context, Router.buildUrlFromResource(R.string.bj2, bundle), null)
            @Suppress("UNCHECKED_CAST")
            ResultCallbackManager.instance.setCallback(
                ModelResultCallback(
                    this,
                    dynamicModel,
                    0
                ) as ResultCallback<Boolean>
            )
            return
        }
        // The click is reported only when liking, not when unliking.
        if (!isLiked) {
            EventReporter.reportButtonClick("点赞帖子", null)
        }
        val activityId = dynamicModel.id
        val likeResultCallback = LikeResultCallback(
            dynamicModel,
            isLiked,
            this
        )
        val userId = dynamicModel.user.id
        val hashMap = HashMap<String, String>(16)
        hashMap["activity_id"] = activityId.toString()
        // Liked posts send -1 to unlike and others send 1 to like; for example, isLiked true gives
        // type "-1".
        hashMap["type"] = (if (isLiked) -1 else 1).toString()
        hashMap["user_id"] = userId.toString()
        // The callback gets the state from before the request, so it can tell which way the toggle
        // went.
        @Suppress("UNCHECKED_CAST")
        ApiRequests.postWithParams(
            "/api/userFeeds/like",
            null,
            hashMap,
            likeResultCallback as ApiRequests.ResponseListener<BaseResponse>,
            BaseResponse::class.java
        )
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
