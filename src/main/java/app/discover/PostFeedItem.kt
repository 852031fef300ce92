/*
 * Loads posts page by page from a remote endpoint and binds each one into a feed row. The init
 * block sets up the request (URL, page size, optional parameters and topic filter), the response
 * model, a tap handler that opens the post detail, read flags and an empty-state adapter.
 * PostViewHolder.bind sets up each row in turn: row visibility, author header, repost section,
 * bottom action bar, media, linked works, topics, text, and finally background and divider.
 * bindVideo keeps the current player controller in a field so that the next bind can unregister it
 * from the event bus before it registers a new one.
 */
package app.discover

import app.paging2.BaseListAdapter3
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.toon.novel.ease.R
import app.clickhandler.DispatchingClickListener
import app.callbacks3.ReadFlags
import app.click2.ItemClickListener
import app.buffer.CollectionUtils2
import app.core2.BannerItem
import app.core2.UserManager
import app.detail.ContentClickListener
import app.dialog2.InfoDialog
import app.dialog4.setDebouncedClickListener
import app.dialog4.TextHighlightUtils.setEllipsizedTextHighlighted
import app.dispatch.MultiRunnable
import org.greenrobot.eventbus.EventBus as EventDispatcher
import app.feed.placeholder.EmptyStateAdapter
import app.feed.model.TopicFeedResponse
import app.login.LoginStateManager
import app.fiction.model.UserComment
import app.model4.MediaFile
import app.model4.UserInfo
import app.nav.UrlBuilder
import app.nav.UrlHandlerRouter
import app.paging2.ModelViewHolder
import app.paging2.DurationStore
import app.paging2.RemotePagingAdapter
import app.community.ui.FeedShareClickListener
import app.community.ui.TopicLikeButtonClickListener
import app.community.ui.TopicLikeController
import app.community.ui.TopicLikeClickListener
import app.community.ui.TopicLikeSwitchClickListener
import app.community.ui.RoundedOutlineProvider
import app.community.ui.ViewHideController
import app.community.ui.ViewHideHelper
import app.nav.Router
import app.contribution6.ResultCallback as ReplyCallback
import app.topic.TopicEvents
import app.topic3.isTypeFive
import app.topic3.isTypeFour
import app.util2.AbilityConfig
import app.util2.ApiRequests
import app.util2.AppHelper
import app.util2.DateUtils2
import app.util2.DeviceInfo2
import app.util2.ImageLoader
import app.util2.ScreenUtils
import app.player.youtube.YouTubePlayerController
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.function.comment.view.CommentTopInfo
import mobi.renvitec.function.comment.view.DetailButoomItem
import mobi.renvitec.widget.function.topic.TopicFeedData
import mobi.renvitec.widget.layout.comments.LikeButton
import mobi.renvitec.widget.layout.comments.sub.CommentReplyItem
import mobi.renvitec.widget.textview.ColorFulThemeTextView

/**
 * topicId adds a topic_ids filter. apiRequest can replace both the endpoint and the request
 * parameters. large chooses a page size of 30 instead of 10.
 */
class PostFeedItem(
    topicId: Int? = null,
    val apiRequest: RemotePagingAdapter.ApiRequest? = null,
    large: Boolean = false
) : RemotePagingAdapter<TopicFeedData, PostFeedItem.PostViewHolder>(R.layout.a1d, PostFeedItem.PostViewHolder::class.java) {
    /**
     * The order matters here: limit is put before requestParams is assigned from
     * apiRequest.apiParams, and topic_ids is put after that assignment.
     */
    init {
        // Falls back to the default feed path when apiRequest is null or its api is null.
        this@PostFeedItem.apiUrl = apiRequest?.api ?: "/api/post/feeds"
        // For example, large = true sends limit "30", and the default sends "10".
        putParam("limit", if (large) "30" else "10")
        if (apiRequest != null) {
            requestParams = apiRequest.apiParams
        }
        if (topicId != null) {
            putParam("topic_ids", topicId.toString())
        }
        // Each page response is parsed as TopicFeedResponse.
        modelClass = TopicFeedResponse::class.java
        val source = dataSource
        // A tapped post opens its detail page (the holders set no row tap of their own).
        source.callback = BaseListAdapter3.OnItemClickListener { context, item, position ->
            val post = item as TopicFeedData
            // The adapter position and the post's audio-community flag are passed along with the
            // id, so the detail page knows where the post came from.
            Router.openPostDetail(context, post.id, post.beAudioCommunity(), position, false)
        }
        val flags = ReadFlags().apply { enabled = true }
        // Read flags are attached only when the data source is a DurationStore. Other sources
        // ignore them.
        if (source is DurationStore<*, *>) {
            source.readFlags = flags
        }
        // The same empty-state adapter becomes the wrapped adapter and is also appended as a child
        // adapter.
        val emptyState = EmptyStateAdapter()
        wrappedAdapter = emptyState
        addAdapter(emptyState)
    }

    /**
     * Binds one TopicFeedData into a post row. Views are looked up once in the constructor and
     * reused on every bind, so bind must reset each view it touches for every post.
     */
    class PostViewHolder : ModelViewHolder<TopicFeedData> {
        companion object {
            const val DEFAULT_VALUE = 0
        }

        var actionListener: PostActionListener? = null
        /**
         * Search term that bindContent passes to the highlighting call. It may be null.
         */
        var keyword: String? = null

        /** The page the post was opened from; the feed adapters clear it before each bind. */
        var pageSource: String? = null

        /**
         * These four flags are fixed at construction. compact goes to TopicLikeController,
         * showFollowButton gates the follow button, showComments shows recent replies, and
         * compactLayout chooses the background and divider size.
         */
        val compact: Boolean
        val showFollowButton: Boolean
        val showComments: Boolean
        val compactLayout: Boolean

        val commentTopInfo: CommentTopInfo
        var beenDeletedLayout: View
        val contentText: ColorFulThemeTextView
        val repostLayout: View
        val repliesView: CommentReplyItem
        var repostUserName: TextView
        var repostFollowView: TextView
        var repostDeletedLayout: View
        var repostContentText: ColorFulThemeTextView
        val containerLayout: View
        val imageOnlyView: View
        val multiImagesLayout: View
        val audioLayout: View
        val audioIcon: SimpleDraweeView
        val youtubePlayerView: YouTubePlayerView
        val worksInfoView: View
        val topicRecycler: RecyclerView
        val postDeletedView: View
        val postTopicRecycler: RecyclerView
        val deleteView: View
        val bottomItem: DetailButoomItem
        val lineView: View

        /**
         * Every row view is resolved here by id, so the layout passed as itemView must contain all
         * of them.
         */
        constructor(
            adapter: RecyclerView.Adapter<*>? = null,
            itemView: View,
            compact: Boolean = false,
            showFollowButton: Boolean = true,
            showComments: Boolean = false,
            compactLayout: Boolean = false,
        ) : super(itemView) {
            this@PostViewHolder.compact = compact
            this.showFollowButton = showFollowButton
            this.showComments = showComments
            this.compactLayout = compactLayout
            commentTopInfo = itemView.findViewById(R.id.x0)
            beenDeletedLayout = itemView.findViewById(R.id.lm)
            contentText = itemView.findViewById(R.id.csc)
            repostLayout = itemView.findViewById(R.id.ub)
            repliesView = itemView.findViewById(R.id.bt2)
            repostUserName = itemView.findViewById(R.id.cxt)
            repostFollowView = itemView.findViewById(R.id.cxs)
            repostDeletedLayout = itemView.findViewById(R.id.bte)
            repostContentText = itemView.findViewById(R.id.cxr)
            containerLayout = itemView.findViewById(R.id.b75)
            imageOnlyView = itemView.findViewById(R.id.auu)
            multiImagesLayout = itemView.findViewById(R.id.b48)
            audioLayout = itemView.findViewById(R.id.tl)
            audioIcon = itemView.findViewById(R.id.awc)
            youtubePlayerView = itemView.findViewById(R.id.d80)
            worksInfoView = itemView.findViewById(R.id.b4m)
            topicRecycler = itemView.findViewById(R.id.bxy)
            postDeletedView = itemView.findViewById(R.id.cx8)
            postTopicRecycler = itemView.findViewById(R.id.bxi)
            deleteView = itemView.findViewById(R.id.civ)
            bottomItem = itemView.findViewById(R.id.a64)
            val debugInfo = itemView.findViewById<TextView>(R.id.a47)
            lineView = itemView.findViewById(R.id.b62)
        }

        /**
         * Delegates with no adapter and all flags at their defaults: not compact, follow button
         * allowed, comments hidden, normal layout.
         */
        constructor(itemView: View) : this(null, itemView)

        /**
         * Each section either shows or hides its views on every call. Because holders are
         * recycled, a view left alone here would keep the state of the previously bound post.
         */
        override fun bind(data: TopicFeedData, position: Int) {
            // Deleted state
            if (data.deleteState()) {
                // A deleted post collapses to height 0 as well as going GONE. The else branch
                // restores WRAP_CONTENT because a recycled holder may still carry the zero height
                // from an earlier deleted post.
                itemView.visibility = View.GONE
                val lp = itemView.layoutParams
                lp.height = 0
                itemView.layoutParams = lp
                return
            } else {
                itemView.visibility = View.VISIBLE
                val lp = itemView.layoutParams
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                itemView.layoutParams = lp
            }

            // The show event is reported only after the deleted check, so collapsed rows are never
            // tracked.
            TopicEvents.trackPostShow(data)

            val user = data.user
            val showMore = !data.showBlockReason
            // The follow button appears only when the holder allows it, the author is not the
            // signed-in user (a missing user counts as id 0) and the post is not from the creator
            // academy.
            val showFollowBtn = showFollowButton && (user?.id ?: 0L) != UserManager.getUserId() && !data.isCreatorAcademy

            commentTopInfo.setMedalIds(*BannerItem.tabIds)
            commentTopInfo.medalsLayout?.excludeTypes(4)
            commentTopInfo.moreView.visibility = if (showMore) View.VISIBLE else View.GONE
            commentTopInfo.moreView.setDebouncedClickListener(DispatchingClickListener(data, this, 7))
            commentTopInfo.bindUser(user, false, showFollowBtn, "post")
            // When the button is shown it gets a 4dp end margin. This branch only ever makes it
            // visible.
            if (showFollowBtn) {
                (commentTopInfo.followButton.layoutParams as ConstraintLayout.LayoutParams).marginEnd = ScreenUtils.dpToPxWithContext(commentTopInfo.followButton.context, 4f)
                commentTopInfo.followButton.visibility = View.VISIBLE
            }
            commentTopInfo.setDateTime(DateUtils2.formatRelativeTime(context, data.createdAt))

            // repost bindings
            repostLayout.visibility = if (data.isTypeFive) View.VISIBLE else View.GONE
            containerLayout.setBackgroundResource(if (data.isTypeFive) R.color.o6 else R.color.x6)
            if (data.isTypeFive) {
                // For a repost, the reposter's own text goes into repostContentText, while the
                // original post's text is bound into contentText further down.
                bindContent(data.content, repostContentText, data.mentionedUserInfo)
            } else {
                repostContentText.visibility = View.GONE
            }
            // Only runs when an original post is attached. The follow view is hidden but still
            // gets its text, enabled state and click handler.
            data.oriPostInfo?.let { orig ->
                repostUserName.text = "@" + orig.user?.nickname
                repostUserName.visibility = View.VISIBLE
                repostFollowView.visibility = View.GONE
                // The follow view is enabled only when the original author is not already
                // followed. A missing user counts as not followed.
                repostFollowView.isEnabled = !(orig.user?.isFollowing ?: false)
                repostFollowView.text = if (orig.user?.isFollowing == true) context.getString(R.string.b3_) else context.getString(R.string.b3a)
                repostFollowView.setDebouncedClickListener { v ->
                    orig.user?.let { toggleFollow(it, v as TextView, "post") }
                }
                // The reason text is captured at bind time, so the click handler shows this post's
                // reason even after the holder is rebound.
                val blockReasonText = data.blockReasonText
                repostDeletedLayout.visibility = if (data.showBlockReason) View.VISIBLE else View.GONE
                repostDeletedLayout.setDebouncedClickListener { showBlockReason(blockReasonText) }
            }

            // bottom view behaviour
            val isDeleted = data.showBlockReason
            // A blocked post swaps the bottom action bar for the delete view, which opens the
            // topic options for this post and position.
            deleteView.visibility = if (isDeleted) View.VISIBLE else View.GONE
            bottomItem.visibility = if (isDeleted) View.GONE else View.VISIBLE
            deleteView.setDebouncedClickListener(TopicOptionsClickListener(this, data, position))

            // like controller
            val likeController = TopicLikeController(
                compact,
                bottomItem,
                BottomActionListener(this, data)
            )

            // The repost count appears only on original, unblocked posts. A count of 0 shows a
            // string resource instead of "0", and any other value shows the number.
            if (!data.isTypeFive && !data.showBlockReason) {
                likeController.bottomView.postText.visibility = View.VISIBLE
                likeController.bottomView.setRepostText(
                    if (data.repostCount == 0) {
                        context.getString(R.string.a77)
                    } else {
                        data.repostCount.toString()
                    }
                )
            } else {
                likeController.bottomView.let {
                    it.hidePostText()
                    it.hideSummary()
                }
            }

            likeController.bottomView.setCommentCount(data.commentCount)
            // Sets the liked state directly from the post data.
            likeController.bottomView.likeButton.setLiked(data.isLiked, true)
            likeController.bottomView.setLikeCount(data.likeCount)

            likeController.bottomView.setOnShareSingleClickListener(FeedShareClickListener(likeController, position, data))

            likeController.bottomView.setOnReplyClickListener { ReplyCallback(likeController, data, 2).onResult(it) }

            // like interactions
            if (!data.showBlockReason) {
                val likeButton = likeController.bottomView.findViewById<LikeButton>(R.id.b5_)
                likeButton.setDebouncedClickListener(TopicLikeButtonClickListener(likeController, position, data, likeButton))
                likeController.bottomView.findViewById<View>(R.id.b5b).setDebouncedClickListener(TopicLikeClickListener(likeController, position, data, likeButton))
                likeController.bottomView.findViewById<View>(R.id.b5f).setDebouncedClickListener(TopicLikeSwitchClickListener(likeController, position, data, likeButton))
            } else {
                likeController.bottomView.findViewById<LikeButton>(R.id.b5_).setOnClickListener(null)
                likeController.bottomView.findViewById<View>(R.id.b5b).setOnClickListener(null)
                likeController.bottomView.findViewById<View>(R.id.b5f).setOnClickListener(null)
            }

            // been deleted layout
            val deleted = data.showBlockReason
            val blockReasonText = data.blockReasonText
            // This layout uses the same block-reason dialog as the repost section, but it is
            // driven by the outer post.
            beenDeletedLayout.visibility = if (deleted) View.VISIBLE else View.GONE
            beenDeletedLayout.setDebouncedClickListener { showBlockReason(blockReasonText) }

            // comments display
            if (showComments) {
                repliesView.visibility = View.VISIBLE
                // Shows recent comments with 2 passed as the first argument, along with the total
                // comment count converted to Int.
                repliesView.setComments(2, data.recentComments, data.commentCount.toInt())
            } else {
                repliesView.visibility = View.GONE
            }

            // topics of the repost itself
            if (data.isTypeFive && (!data.topics.isNullOrEmpty())) {
                val adapter = UserAgeAdapter(data.topics)
                postTopicRecycler.layoutManager = LinearLayoutManager(postTopicRecycler.context, RecyclerView.HORIZONTAL, false)
                postTopicRecycler.adapter = adapter
                postTopicRecycler.visibility = View.VISIBLE
            } else {
                postTopicRecycler.visibility = View.GONE
            }

            // a repost shows the original post's content
            val item = if (data.isTypeFive) data.oriPostInfo else data

            if (item != null) {
                val containerHideHelper = ViewHideHelper(imageOnlyView)
                val multiHelper = ViewHideController(multiImagesLayout)

                // The media branches are checked in order: with images, type four shows the audio
                // cover, then a video shows the player, then a single image shows alone, and
                // otherwise up to three images go in a grid. Without images both image containers
                // are hidden.
                val images = item.images
                if (!images.isNullOrEmpty()) {
                    if (item.isTypeFour) {
                        containerHideHelper.hide()
                        multiHelper.hide()
                        bindCoverImage(item)
                    } else if (item.video != null) {
                        containerHideHelper.hide()
                        multiHelper.hide()
                        bindVideo(item.video)
                    } else if (images.size == 1) {
                        val contentCard = containerHideHelper.view
                        val singleImageView = contentCard.findViewById<SimpleDraweeView>(R.id.auu)
                        val image = images.first()
                        // A single image is always drawn as a 200 by 200 dp square, whatever its
                        // own aspect ratio.
                        val height = DeviceInfo2.dpToPx(200)
                        val width = DeviceInfo2.dpToPx(200)
                        singleImageView.setImageURI(image.originalUrl)
                        val layoutParams = singleImageView.layoutParams
                        layoutParams.height = height
                        layoutParams.width = width
                        singleImageView.layoutParams = layoutParams
                        singleImageView.setOnClickListener(ItemClickListener(containerHideHelper, image, 3))
                        containerHideHelper.view.visibility = View.VISIBLE
                        multiHelper.hide()
                    } else {
                        val multiView = multiHelper.view
                        val image1 = multiView.findViewById<SimpleDraweeView>(R.id.aur)
                        val image2 = multiView.findViewById<SimpleDraweeView>(R.id.aus)
                        val image3 = multiView.findViewById<SimpleDraweeView>(R.id.aut)
                        val countView = multiView.findViewById<LinearLayout>(R.id.bdg)
                        val countText = countView.findViewById<TextView>(R.id.ckv)

                        (image2.layoutParams as ConstraintLayout.LayoutParams).marginStart = ScreenUtils.dpToPxWithContext(image2.context, 4f)
                        (image3.layoutParams as ConstraintLayout.LayoutParams).marginStart = ScreenUtils.dpToPxWithContext(image3.context, 4f)

                        val imageViews = listOf(image1, image2, image3)
                        // Slots with no image become INVISIBLE rather than GONE, so they keep
                        // their space. For example, two images leave the third slot blank but
                        // still sized.
                        imageViews.forEachIndexed { idx, view ->
                            val it = images.getOrNull(idx)
                            if (it == null) {
                                view.visibility = View.INVISIBLE
                            } else {
                                view.outlineProvider = RoundedOutlineProvider()
                                view.clipToOutline = true
                                // Loads the smaller image URL when there is one, and falls back to
                                // the original URL.
                                ImageLoader.loadCached(view, it.imageMinUrl ?: it.originalUrl)
                                view.visibility = View.VISIBLE
                                // Each tile's click listener gets the full image list and that
                                // tile's index.
                                view.setOnClickListener(ContentClickListener(images, multiHelper, idx))
                            }
                        }
                        // The badge shows the total count, not the remainder. For example, 5
                        // images show three tiles and the text "5", while exactly 3 images hide
                        // the badge.
                        if (images.size > imageViews.size) {
                            countText.text = images.size.toString()
                            countView.visibility = View.VISIBLE
                        } else {
                            countView.visibility = View.GONE
                        }
                        multiHelper.view.visibility = View.VISIBLE
                        containerHideHelper.hide()
                    }
                } else {
                    containerHideHelper.hide()
                    multiHelper.hide()
                    if (item.isTypeFour) {
                        bindCoverImage(item)
                    } else {
                        item.video?.let { bindVideo(it) }
                    }
                }

                // Works / relationship info
                val view = worksInfoView
                val relList = item.relationships
                // Only the first relationship is shown, with its image, title, hot number and type
                // name. Tapping it opens its click URL.
                if (relList.isNullOrEmpty()) {
                    view.visibility = View.GONE
                } else {
                    val rel = relList.first()
                    val img = view.findViewById<SimpleDraweeView>(R.id.az1)
                    val title = view.findViewById<TextView>(R.id.czf)
                    val hot = view.findViewById<TextView>(R.id.cuy)
                    val tag = view.findViewById<TextView>(R.id.czr)
                    img.setImageURI(rel.imageUrl)
                    title.text = rel.title
                    hot.text = rel.hotNumber
                    // The type name is shown with a " · " separator in front of it.
                    tag.text = " · " + rel.typeName
                    view.setDebouncedClickListener { Router.openUrl(it.context, rel.clickUrl) }
                    view.visibility = View.VISIBLE
                }

                // Runs after the media branches, so the audio layout always ends up matching
                // item.isTypeFour, whatever branch ran above.
                bindCoverImage(item)

                // When the item has no video, this hides the player and unregisters any earlier
                // controller. For a type-four item it binds whatever video the item carries.
                if (item.isTypeFour || item.video == null) bindVideo(item.video)

                // item topics
                if (item.topics.isNullOrEmpty()) {
                    topicRecycler.visibility = View.GONE
                } else {
                    val adapter = UserAgeAdapter(item.topics)
                    topicRecycler.layoutManager = LinearLayoutManager(topicRecycler.context, RecyclerView.HORIZONTAL, false)
                    topicRecycler.adapter = adapter
                    topicRecycler.visibility = View.VISIBLE
                }

                // content text
                bindContent(item.content, contentText, data.mentionedUserInfo)

                postDeletedView.visibility = View.GONE
            } else {
                // item deleted scenario
                repostUserName.visibility = View.GONE
                repostFollowView.visibility = View.GONE
                contentText.visibility = View.GONE
                imageOnlyView.visibility = View.GONE
                multiImagesLayout.visibility = View.GONE
                audioLayout.visibility = View.GONE
                audioIcon.visibility = View.GONE
                youtubePlayerView.visibility = View.GONE
                worksInfoView.visibility = View.GONE
                topicRecycler.visibility = View.GONE
                postDeletedView.visibility = View.VISIBLE
                bottomItem.hidePostText()
                bottomItem.hideSummary()
            }

            // background and line view sizes
            itemView.setBackgroundResource(if (compactLayout) R.drawable.agv else R.drawable.n9)
            lineView.layoutParams.let { (it as LinearLayout.LayoutParams).height = ScreenUtils.dpToPxWithContext(context, if (compactLayout) 0.5f else 8f) }
            lineView.layoutParams.let { (it as LinearLayout.LayoutParams).marginStart = if (compactLayout) ScreenUtils.dpToPxWithContext(context, 16f) else 0 }
        }

        /**
         * A signed-out user is sent to the login route with page_source "600", and a callback is
         * registered so the follow is retried after login. A signed-in user gets a follow request
         * plus analytics, and the local state changes right away.
         */
        fun toggleFollow(user: UserInfo, view: TextView, source: String) {
            if (!UserManager.isLoggedIn()) {
                val application = AppHelper.getApplication()
                val pageSource = 600
                val urlBuilder = UrlBuilder()
                val bundle = Bundle()
                bundle.putString("page_source", pageSource.toString())
                urlBuilder.setHostFromResource(R.string.bj2)
                urlBuilder.params = bundle
                UrlHandlerRouter.getInstance().openUrlWithCallback(application, urlBuilder.build(), null)
                // follow again once the login finishes
                LoginStateManager.getInstance().register(FollowResultCallback(this, user, view, source))
                return
            }

            val params = HashMap<String, String>()
            params["user_id"] = user.id.toString()
            params["source"] = source
            // The request result is not awaited: the response class is given, but the callback
            // argument is null.
            ApiRequests.postForm("/api/relationship/follow", null, params, null, CommentTopInfo.FollowResponse::class.java)

            // analytics
            val bundle = Bundle().apply {
                putLong("follow_uid", user.id)
            }
            EventReporter.reportBundle("follow", bundle)
            EventReporter.reportButtonClick("点击关注", bundle)

            // toggle follow local state
            user.isFollowing = !user.isFollowing
            view.isEnabled = false
            view.text = context.getString(R.string.b3_)
        }

        /** Tells why the post is blocked, in a dialog with a single dismiss button. */
        fun showBlockReason(reason: String?) {
            val builder = InfoDialog.InfoDialogBuilder(context)
            builder.setTitle(R.string.h4)
            builder.message = reason
            builder.hidePositive = true
            builder.cancelable = true
            builder.setPositiveText(R.string.avh)
            InfoDialog(builder).show()
        }

        /**
         * Shows the audio layout only for type-four items. The icon comes from the first image,
         * and the URL is null when there are no images.
         */
        fun bindCoverImage(item: TopicFeedData) {
            // if type four load audio preview
            if (item.isTypeFour) {
                audioIcon.setImageURI(item.images?.firstOrNull()?.originalUrl)
                audioLayout.visibility = View.VISIBLE
            } else {
                audioLayout.visibility = View.GONE
            }
        }

        fun bindContent(contentRaw: String?, view: ColorFulThemeTextView, mentioned: List<UserComment>?) {
            // The line limit comes from the remote config key, with 8 as the default.
            val maxLines = AbilityConfig.getInt("post_list_max_line_num", 8)
            // Turning an empty string into null means empty and null content both hide the view.
            val contentText = contentRaw?.ifEmpty { null }
            if (contentText != null) {
                // The view is cleared before the new text is set, because the same view is reused
                // across binds.
                view.clear()
                setEllipsizedTextHighlighted(
                    view,
                    "",
                    contentText,
                    maxLines,
                    context.getString(R.string.a00),
                    keyword
                )
                view.visibility = View.VISIBLE
                if (!CollectionUtils2.isEmpty(mentioned)) {
                    // Mentions are applied in a runnable posted to the view's queue, so they run
                    // after the text set above. They are skipped when the list is empty.
                    view.post(MultiRunnable(view, mentioned, 8))
                }
            } else {
                view.visibility = View.GONE
            }
        }

        /**
         * Holds the controller from the last bindVideo so the next call can unregister it. It is
         * null after a bind with no video.
         */
        private var videoController: YouTubePlayerController? = null

        fun bindVideo(video: MediaFile?) {
            // The old controller is unregistered first, so a recycled holder leaves no stale
            // subscriber on the event bus.
            videoController?.let { EventDispatcher.getDefault().unregister(it) }
            videoController = null
            if (video != null) {
                val controller = YouTubePlayerController.Builder().apply {
                    cueMode = false
                    // The holder's context must be a LifecycleOwner, or this cast throws
                    // ClassCastException.
                    lifecycleOwner(context as LifecycleOwner)
                    playerView = youtubePlayerView
                }.build()
                EventDispatcher.getDefault().register(controller)
                videoController = controller
                // The controller is initialized before the video id, which is extracted from the
                // media URL, is set.
                controller.initialize()
                controller.setVideoId(YouTubePlayerController.extractVideoId(video.url))
                youtubePlayerView.visibility = View.VISIBLE
            } else {
                youtubePlayerView.visibility = View.GONE
            }
        }

        /**
         * Listener type for the actionListener field, with one callback for a like change and one
         * for a count change.
         */
        interface PostActionListener {
            fun onLikeStateChanged(status: Boolean, itemId: Int, parentId: Long)
            fun onCountChanged(count: Int, replyCount: Int)
        }
    }

    /**
     * The hint is shown only when apiRequest carries a non-empty keyword. In every other case the
     * footer's visibility is left as it was.
     */
    override fun onFooterBound(textView: TextView) {
        // show keyword hint if present
        apiRequest?.keyWord?.let {
            if (it.isNotEmpty()) {
                textView.setText(R.string.b53)
                textView.visibility = View.VISIBLE
            }
        }
    }
}
