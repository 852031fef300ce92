/*
 * Loads and shows a paged list of posts related to one post, fetched from the also-likes endpoint,
 * with each row rendered by AlsoLikesViewHolder. The adapter's init block sets the request
 * parameters, the response model, the row tap and the read flags together. Each bind copies one
 * TopicFeedData into a reused row: author header, status labels, title with mentions, topic chips,
 * video, images, quoted work and the bottom bar. Because holders are recycled, most branches in
 * bind also set the hidden or empty state, so a row does not keep what the previous post showed.
 */
package app.discover

import app.nav.Router
import app.paging2.BaseListAdapter3
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner

import com.toon.novel.ease.R

import app.util2.DateUtils2
import app.util2.DeviceInfo2

import app.dialog4.TextHighlightUtils

import app.topic.TopicEvents
import app.topic4.TopicDetailViewModel

import app.callbacks3.ReadFlags

import app.paging2.DurationStore
import app.paging2.ModelViewHolder
import app.paging2.RemotePagingAdapter

import app.feed.model.TopicFeedResponse

import app.core2.BannerItem
import app.model4.Topic2
import app.model4.ImageVariants

import app.fiction.model.DraftImage
import app.fiction.model.UserComment

import app.dispatch.MultiRunnable
import app.clickhandler.MultiClickListener
import app.mine.items.MineItemClickHandler

import app.player.youtube.YouTubePlayerController

import app.buffer.CollectionUtils2
import app.permission.CommentPermissions

import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.function.comment.view.CommentItemLayout
import mobi.renvitec.function.comment.view.CommentTopInfo
import mobi.renvitec.function.comment.view.DetailButoomItem
import mobi.renvitec.widget.function.topic.TopicFeedData

/**
 * postId is read only to build the post_id request parameter; the row layout and holder class go
 * to the paging base.
 */
open class AlsoLikesAdapter(postId: Int) : RemotePagingAdapter<TopicFeedData, AlsoLikesAdapter.AlsoLikesViewHolder>(
    R.layout.k2,
    AlsoLikesViewHolder::class.java
) {
    init {
        // Each page request goes to this path with a limit of 20, defined_type hot and the source
        // post id, and the reply is parsed as TopicFeedResponse.
        apiUrl = "/api/post/alsoLikes"
        putParam("limit", "20")
        putParam("defined_type", "hot")
        putParam("post_id", postId.toString())
        modelClass = TopicFeedResponse::class.java
        // A tapped post opens its detail page (the holder sets no row tap of its own).
        dataSource.callback = BaseListAdapter3.OnItemClickListener { context, item, position ->
            val post = item as TopicFeedData
            Router.openPostDetail(context, post.id, post.beAudioCommunity(), position, false)
        }
        // These flags reach the list only when it is a DurationStore. Otherwise they are dropped.
        val readFlags = ReadFlags()
        readFlags.useDefaultStyle = false
        readFlags.showActionButton = false
        (dataSource as? DurationStore<*, *>)?.readFlags = readFlags
    }

    /**
     * Finds its child views once at creation and keeps them in fields, so bind only updates them;
     * topic holds the post most recently bound.
     */
    open class AlsoLikesViewHolder(view: View) : ModelViewHolder<TopicFeedData>(view) {
        var commentItemLayout: CommentItemLayout
        var viewModel: TopicDetailViewModel
        var topic: TopicFeedData? = null
        var topInfo: CommentTopInfo
        var actionText: TextView
        var detailButoomItem: DetailButoomItem

        init {
            topInfo = view.findViewById<CommentTopInfo>(R.id.wx)
            commentItemLayout = view.findViewById<CommentItemLayout>(R.id.wm)
            view.findViewById<TextView>(R.id.z9)
            detailButoomItem = view.findViewById<DetailButoomItem>(R.id.a5i)
            // The bottom bar's action part is hidden once here, at creation, not on each bind.
            detailButoomItem.updateActionVisibility(false)
            actionText = view.findViewById(R.id.b_b)
            viewModel = getViewModel2<TopicDetailViewModel>(TopicDetailViewModel::class.java)
        }

        override fun bind(commentItem: TopicFeedData, position: Int) {
            // A show event is reported on every bind, so a post scrolled out and back in is
            // reported again.
            TopicEvents.trackPostShow(commentItem)
            topic = commentItem
            commentItemLayout.setAvatar(commentItem.stickerUrl)
            val detailTopics = commentItem.topics
            commentItemLayout.contentInfo?.apply {
                // Topic chips start collapsed on every bind, whatever state the previous post
                // left.
                this.topicsAdapter?.expanded = false
                this.topicsContainer?.let { topicsContainer ->
                    if (detailTopics == null || this.topicsAdapter == null) {
                        topicsContainer.visibility = View.GONE
                        this.topicsAdapter?.items = ArrayList<Topic2>()
                        this.topicsAdapter?.notifyDataSetChanged()
                    } else if (this.topicsAdapter == null || detailTopics.isEmpty()) {
                        topicsContainer.visibility = View.GONE
                        this.topicsAdapter!!.items = ArrayList<Topic2>()
                        this.topicsAdapter!!.notifyDataSetChanged()
                    } else {
                        this.topicsAdapter!!.items = detailTopics
                        this.topicsAdapter!!.notifyDataSetChanged()
                        topicsContainer.visibility = View.VISIBLE
                    }
                }
            }
            actionText.tag = commentItem

            topInfo.medalsLayout?.excludeTypes(*BannerItem.tabIds)
            topInfo.medalsLayout?.excludeTypes(4)

            topInfo.bindUser(
                commentItem.user,
                true,
                true, "post"
            )
            // Status 1 shows only the secondary label and status 10 only the tertiary one. Any
            // other status hides both, and since status holds a single value the two never show
            // together.
            topInfo.secondaryText?.visibility =
                if (commentItem.status == 1) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            topInfo.tertiaryText?.visibility =
                if (commentItem.status == 10) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            val title: String? = commentItem.title
            val list: List<UserComment?>? = commentItem.mentionedUserInfo
            commentItemLayout.contentInfo?.apply {
                // An empty or null title hides the title view and clears its text, so the previous
                // post's title cannot remain.
                if (TextUtils.isEmpty(title)) {
                    titleView?.visibility = View.GONE
                    titleView?.text = ""
                } else {
                    titleView?.visibility = View.VISIBLE
                    titleView?.clear()
                    if (!TextUtils.isEmpty(null)) {
                        if (!title!!.contains("null")) {
                            TextHighlightUtils.setEllipsizedTextSimple(titleView, "", title, 3, context.getString(R.string.a00))
                        }
                    } else {
                        TextHighlightUtils.setEllipsizedTextSimple(titleView, "", title, 3, context.getString(R.string.a00))
                    }
                    val mentionTarget = titleView
                    // Mentions go through View.post, so they run on the UI queue after this bind
                    // returns and the title text is set. A null or empty list skips them.
                    if (mentionTarget != null && !CollectionUtils2.isEmpty(list)) {
                        mentionTarget.post(MultiRunnable(mentionTarget, list, 8))
                    }
                }
            }
            val havePicture = commentItem.havePicture()
            val content = commentItem.content
            // updateContent gets the picture flag, the body text and the mentioned users; the
            // third argument is always null here.
            commentItemLayout.updateContent(havePicture, content, null, commentItem.mentionedUserInfo)
            val video = commentItem.video
            val binding = commentItemLayout.contentInfo
            if (binding != null) {
                val videoPlayerContainer: ViewGroup? = binding.videoContainer?.findViewById<ViewGroup?>(R.id.d7v)
                if (videoPlayerContainer != null) {
                    // The container is hidden when there is no video, its URL is empty, or the row
                    // context is not a LifecycleOwner, which the builder below needs for its cast.
                    if (video == null || TextUtils.isEmpty(video.url) || binding.context !is LifecycleOwner) {
                        videoPlayerContainer.visibility = View.GONE
                    } else {
                        // Any throwable from building or starting the player is reported as
                        // renderYoutubeView and swallowed, so bind goes on to the images and the
                        // bottom bar. The container keeps whatever visibility it had.
                        try {
                            val playerView = YouTubePlayerController.createPlayerView(binding.context)
                            val builder = YouTubePlayerController.Builder()
                            builder.cueMode = false
                            builder.lifecycleOwner(binding.context as LifecycleOwner)
                            builder.url = video.url
                            builder.playerView = playerView
                            val currentVideoPlayController = builder.build()
                            currentVideoPlayController.start()
                            currentVideoPlayController.setViewVisibility(0, videoPlayerContainer)
                            videoPlayerContainer.addView(playerView)
                            videoPlayerContainer.visibility = View.VISIBLE
                        } catch (th: Throwable) {
                            EventReporter.reportException(th, "renderYoutubeView")
                        }
                    }
                }
            }
            // Type 4 posts show at most one picture: the first image's original URL, in a single
            // view 150 dp wide with aspect ratio 0.75 and centre crop. The multi-image grid and
            // the overlay are hidden, and later images are ignored.
            if (commentItem.type == 4) {
                val images = commentItem.images
                val binding2 = commentItemLayout.contentInfo
                if (binding2 != null) {
                    images?.getOrNull(0)?.run {
                        val imageContainer = binding2.imageContainer
                        if (imageContainer != null) {
                            imageContainer.visibility = View.VISIBLE
                        }
                        val imageRecyclerView = binding2.multiImageContainer
                        if (imageRecyclerView != null) {
                            imageRecyclerView.visibility = View.GONE
                        }
                        val singleImage = binding2.singleImage
                        if (singleImage != null) {
                            singleImage.visibility = View.VISIBLE
                        }
                        val twoThreeThreeImageView = binding2.imageOverlay
                        if (twoThreeThreeImageView != null) {
                            twoThreeThreeImageView.visibility = View.GONE
                        }
                        val imageFrame = binding2.imageFrame
                        if (imageFrame != null) {
                            imageFrame.visibility = View.VISIBLE
                        }
                        val sizedImage = binding2.singleImage
                        if (sizedImage != null) {
                            val layoutParams = sizedImage.getLayoutParams()
                            if (layoutParams != null) {
                                layoutParams.width = DeviceInfo2.dpToPx(150)
                            }
                        }
                        val ratioImage = binding2.singleImage
                        if (ratioImage != null) {
                            ratioImage.setAspectRatio(0.75f)
                        }
                        val scaledImage = binding2.singleImage
                        if (scaledImage != null) {
                            scaledImage.setScaleType(ImageView.ScaleType.CENTER_CROP)
                        }
                        val loadedImage = binding2.singleImage
                        if (loadedImage != null) {
                            loadedImage.setImageURI(originalUrl)
                        }
                    } ?: run {
                        // With no first image (a null or empty list), the image container, the
                        // frame and the single view are all hidden.
                        val imageContainer = binding2.imageContainer
                        if (imageContainer != null) {
                            imageContainer.visibility = View.GONE
                        }
                        val imageFrame = binding2.imageFrame
                        if (imageFrame != null) {
                            imageFrame.visibility = View.GONE
                        }
                        val singleImage = binding2.singleImage
                        if (singleImage != null) {
                            singleImage.visibility = View.GONE
                        }
                    }
                }
            } else {
                // Every other type goes to setImages, and null images count as 0. One image gives
                // its original URL; more give thumbnail URLs for at most the first 3, while list2
                // keeps every image at full size. For example, 5 images pass 3 thumbnails, a count
                // of 5 and 5 DraftImages.
                val images2 = commentItem.images
                val imagesCount = images2?.size ?: 0
                val mutableListOf = ArrayList<String>()
                if (imagesCount == 1) {
                    mutableListOf.add(images2!![0].originalUrl)
                } else {
                    for (i3: Int in 0..<Math.min(3, imagesCount)) {
                        mutableListOf.add(images2!!.get(i3).imageMinUrl)
                    }
                }
                val list2 = ArrayList<DraftImage>()
                if (imagesCount > 0) {
                    for (item: ImageVariants in images2!!) {
                        val image = DraftImage()
                        image.imageUrl = item.originalUrl
                        image.width = item.width
                        image.height = item.height
                        list2.add(image)
                    }
                }
                commentItemLayout.contentInfo?.setImages(mutableListOf, imagesCount, list2, true)
            }
            val bannerItem = commentItem.quote
            // A missing quote still calls updateSmallWork with nulls, which clears the previous
            // post's quoted work.
            if (bannerItem == null) {
                commentItemLayout.updateSmallWork(null, null, null, null, 0)
            } else {
                commentItemLayout.updateSmallWork(bannerItem.title, bannerItem.subtitle, bannerItem.imageUrl, bannerItem.clickUrl, 0)
            }

            // When helper does not use the default style, view b5p is hidden and the stub is
            // inflated; findView's result is null-checked, so nothing is inflated if no ViewStub
            // is found.
            if (!helper.useDefaultStyle) {
                commentItemLayout.findViewById<View>(R.id.b5p).visibility = View.GONE
                val stub = findView(R.id.aiy) as ViewStub?
                stub?.inflate()
            }
            detailButoomItem.apply {
                statusText.setText(R.string.a_w)
                dateText.setText(DateUtils2.formatRelativeTime(context, commentItem.createdAt))
                // The count text is set even when the count is 0, while the view is hidden in that
                // case.
                countText.visibility = if (commentItem.commentCount == 0L) View.GONE else View.VISIBLE
                countText.setText(commentItem.commentCount.toString())
                // The like button carries the post as its tag, and its click goes to a
                // MultiClickListener built from the bottom item and the post.
                likeButton.setTag(commentItem)
                likeButton.setLikeCount(commentItem.likeCount)
                detailButoomItem.setLikeSelected(commentItem.isLiked)
                detailButoomItem.reportText.visibility = View.GONE
                // The permissions for this row allow editing only; delete and report are off, and
                // the report text is hidden just above.
                val permissions = CommentPermissions()
                permissions.canEdit = true
                permissions.canDelete = false
                permissions.canReport = false
                val bottomItem: DetailButoomItem =
                    detailButoomItem
                bottomItem.commentType = permissions
                bottomItem.likeButton.setOnClickListener(MultiClickListener(bottomItem, commentItem, 13))
            }
            // With showActionButton on, the action text is shown with a click handler given this
            // holder, the post and its position, and bind returns early; otherwise the action text
            // is hidden. Its tag was set to the post earlier in bind.
            if (helper.showActionButton) {
                actionText.visibility = View.VISIBLE
                actionText.setOnClickListener(MineItemClickHandler(this, commentItem, position, 1))
                return
            }
            actionText.visibility = View.GONE
        }
    }
}
