/*
 * Renders one reader list row that stacks an optional banner ad above a comment section, inside a
 * vertical LinearLayout. bindItem shows or hides the banner and then calls bindComment.
 * bindComment checks the ad's extras: when they include comments, it packs the comment data and
 * theme colors into JSON, hands it to the ad's load and hides the native section. Otherwise it
 * binds a CommentSectionViewHolder. Both child holders are created on first need and reused on
 * later binds.
 */
package app.cartoon.viewbinder

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.lifecycle.attach.LiveDataObserverWithViewAttach
import com.alibaba.fastjson.JSONObject
import handler.WorkerHelper
import app.nav.Router
import app.reader.BaseReadViewModel
import ad.debug.colorToComponents
import ad.debug.CommentResult
import ad.debug.ReaderBannerBindHolder
import ad.debug.buildCommentClickParams
import ad.debug.toUserProfile
import ad.debug.ReaderBannerViewHolder
import app.comment.ui.CommentSectionViewHolder
import app.config.ThemeConfig
import app.core2.UserManager
import app.log.logd

internal class BannerAdAndCommentViewHolder(
	parent: ViewGroup,
    private val adConfig: ThemeConfig?,
    private val contentViewModel: BaseReadViewModel<*>,
    private val showInline: Boolean
) : RecyclerView.ViewHolder(LinearLayout(parent.context).apply { orientation = LinearLayout.VERTICAL}) {

    val tag = "BannerAdAndCommentVH"
    // This is the same object as itemView, the vertical LinearLayout built in the constructor.
    private val container = itemView as ViewGroup
    // Once created, each child holder is kept, and hiding it uses GONE instead of removing its
    // view.
    private var commentViewHolder: CommentSectionViewHolder? = null
    private var adViewHolder: ReaderBannerViewHolder? = null

    // Holds the last bound item; the load callback re-binds from it, so a recycled holder uses its
    // newest data.
    private var model: BannerAdAndCommentModel? = null

    init {
        itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Observes removed comment ids through the view-attach helper; the handler only logs them.
        LiveDataObserverWithViewAttach(itemView, contentViewModel.removedCommentIdsLive, "ReaderComment") {
            tag.logd { "remove commend $it" }
        }

    }

    /**
     * 评论区内置广告位
     */
    fun bindItem(item: BannerAdAndCommentModel, onSuccessCallback: ((Any?) -> Unit)? = null) {
        model = item

        val banner = item.bannerModel
        // With no banner, the ad view is hidden but kept for reuse; if no banner has been bound
        // yet, the view does not exist.
        if (banner == null) {
            adViewHolder?.itemView?.visibility = View.GONE
        } else {
            if (adViewHolder == null) {
                adViewHolder = ReaderBannerBindHolder(container, adConfig)
                // Inserting at index 0 keeps the banner above a comment section that may already
                // be in the container.
                container.addView(adViewHolder?.itemView, 0)
            }
            adViewHolder?.itemView?.visibility = View.VISIBLE
            if (showInline) {
                (adViewHolder as? ReaderBannerBindHolder)?.bindModel(banner)
            } else {
                (adViewHolder as? ReaderBannerBindHolder)?.apply {
                    bindModel(banner)
                }
            }
        }
        // The height goes back to wrap content on every bind, so the row follows its current
        // children.
        itemView.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        bindComment(item, subscribe = onSuccessCallback)
    }

    /**
     * 绑定评论区数据
     */
    private fun bindComment(item: BannerAdAndCommentModel, delay: Boolean = false, subscribe:
        ((Any?) -> Unit)? = null) {
        val banner = item.bannerModel
        // the banner's loaded ad, whose extras and load carry the comment data
        val info = banner?.adInstance
        // Only an explicit true for include_comment takes this path; a null banner, ad or extras
        // falls through to the native comment section.
        val test = info?.getExtras()?.getBoolean("include_comment") == true
        if (test) {
            // A delayed re-bind does nothing here, so the ad is loaded once per bindItem. The
            // delayed re-bind only acts when the current model no longer includes comments, and
            // then it shows the native section.
            if (delay) {
                return
            }
            commentViewHolder?.itemView?.visibility = View.GONE
            val data = JSONObject()
            data["type"] = "comment_info"
            val commentModel = item.commentModel.commentModel
            val episodeModel = item.commentModel.episodeModel
            data["data"] = CommentResult().apply {
                contentId = episodeModel.contentId
                episodeId = episodeModel.episodeId
                // Without a theme, config stays unset. Page background, sub text and icon text all
                // use normalColor; the comment background uses tintColor.
                if (adConfig != null) {
                    config = CommentResult.CommentConfig().apply {
                        pageBackgroundColor = colorToComponents(adConfig.normalColor())
                        commentBackgroundColor = colorToComponents(adConfig.tintColor())
                        textColor = colorToComponents(adConfig.color)
                        subTextColor = colorToComponents(adConfig.normalColor())
                        iconTextColor = colorToComponents(adConfig.normalColor())
                        visible = true
                    }
                }
                user = UserManager.currentUser?.data?.toUserProfile()
                allCommentCount = commentModel.commentCount
                // Both click URLs come from the same episode: true is passed for the all-comments
                // URL and false for the add-comment URL.
                allCommentClickUrl = buildCommentClickParams(
                    episodeModel,
                    true,
                    contentViewModel.loadingFlag,
                    itemView.context
                )

                addCommentClickUrl = buildCommentClickParams(
                    episodeModel,
                    false,
                    contentViewModel.loadingFlag,
                    itemView.context
                )
                // Null entries stay null, and a null data list leaves comments null. Each non-null
                // entry gets a click URL whose bundle carries the source comment's content,
                // comment and user ids, with user id 0 when the comment has no user.
                comments = commentModel.data?.map {
                    it?.let { comment ->
                        CommentResult.Comment().apply {
                            id = comment.id.toLong()
                            likeCount = comment.likeCount
                            liked = comment.isLiked
                            replyCount = comment.replyCount
                            createAt = comment.createdAt.toLong()
                            user = comment.user.toUserProfile()
                            content = comment.content
                            stickUrl = comment.stickerUrl
                        }
                    }?.apply {
                        clickUrl = Router.buildUrlFromResource(
                            com.toon.novel.ease.R.string.bi2,
                            Bundle().apply {
                                putString("contentId", it.contentId.toString())
                                putString("commentId", it.id.toString())
                                putString("userId", (it.user?.id ?: 0L).toString())
                                putBoolean("first_level", true)
                            }
                        )
                    }
                }
            }

            // Without a caller callback, re-bind on the UI thread once the ad reports back
            info?.load(data, subscribe ?: { _ ->
                WorkerHelper.runOnMainThread {
                    model?.let { bindComment(it, delay = true) }
                }
            })
        } else {
            // The comment holder is created once and appended, so it sits below any banner view.
            if (commentViewHolder == null) {
                commentViewHolder = CommentSectionViewHolder(container, adConfig, contentViewModel)
                container.addView(commentViewHolder?.itemView)
            }
            commentViewHolder?.apply {
                itemView.visibility = View.VISIBLE
                bind(item.commentModel)
            }
        }
    }

    companion object {
        const val VIEW_TYPE = 0

    }
}
