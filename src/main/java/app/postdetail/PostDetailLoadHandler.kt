/*
 * Applies a loaded post to the detail screen. After prefetching its images, it embeds a YouTube
 * player when the post carries a video URL not already loaded. It then fills the header and body
 * adapters, the comment count, topics and current user, and closes the screen if that user is
 * blocked. The video view is inflated once from a stub and kept on the activity's data loader
 * along with the player and its listener.
 */
package app.postdetail

import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.common.CommonUtils
import app.feed.model.CommentItemResponse
import app.player.youtube.YouTubePlayerController
import app.ui.popup.ToastCompat
import app.util2.ImageLoader
import app.util2.StringUtils2
import blockuser.BlockUserHelper
import app.buffer.CollectionUtils2
import com.toon.novel.ease.R
import image.VideoPlayTracker
import mobi.renvitec.comment.databinding.PostDetailVideoBinding
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.community.post.activity.PostDetailActivity

class PostDetailLoadHandler(private val activity: PostDetailActivity) : (CommentItemResponse?) -> Unit {
    override fun invoke(result: CommentItemResponse?) {
        // A missing response or post leaves the screen untouched.
        val item = result?.commentItem ?: return

        item.images.forEach { image ->
            ImageLoader.prefetch(image.originalUrl)
        }

        // Shows the post's YouTube video, unless that video is already loaded
        activity.dataLoader?.let { loader ->
            val video = result.commentItem?.video
            if (video == null || StringUtils2.isEmpty(video.url)) return@let
            val currentUrl = loader.youtubePlayer?.url
            // Delivering the same URL again therefore adds no second player view to the container.
            if (!currentUrl.isNullOrEmpty() && loader.youtubePlayer?.url == video.url) return@let

            // A ViewStub can be inflated only once, so the binding is cached on the loader and
            // reused.
            if (loader.videoBinding == null) {
                val view = (loader.activity.findViewById(R.id.boe) as ViewStub).inflate()
                val layout = CommonUtils.findChildViewById(view, R.id.d7v) as FrameLayout?
                if (layout == null) {
                    val resourceName = view.resources.getResourceName(R.id.d7v)
                    // This is thrown outside the try below, so it is not passed to EventReporter
                    // and propagates to the caller.
                    throw NullPointerException("Missing required view with ID: $resourceName")
                }
                loader.videoBinding = PostDetailVideoBinding(view as LinearLayout, layout)
            }
            val container: ViewGroup? = loader.videoBinding?.container
            if (container != null) {
                try {
                    // A URL with no extractable video id hides the container instead of showing a
                    // player.
                    if (YouTubePlayerController.extractVideoId(video.url) != null) {
                        val playerView = YouTubePlayerController.createPlayerView(loader.activity)
                        val builder = YouTubePlayerController.Builder()
                        builder.cueMode = true
                        builder.lifecycleOwner(loader.activity)
                        builder.url = video.url
                        builder.showControls = true
                        builder.playerView = playerView
                        val player = builder.build()
                        // The player is stored so the URL check above can recognise this video
                        // next time.
                        loader.youtubePlayer = player
                        // start() initializes the player view and cues the video by its id.
                        player.start()
                        player.setViewVisibility(View.VISIBLE, container)
                        val listener = VideoPlayTracker()
                        loader.playerListener = listener
                        player.playerView?.addYouTubePlayerListener(listener)
                        container.addView(playerView)
                        container.visibility = View.VISIBLE
                    } else {
                        container.visibility = View.GONE
                    }
                } catch (e: Throwable) {
                    // Player errors are only reported, so the adapter and user updates below still
                    // run.
                    EventReporter.reportException(e, "renderYoutubeView from post")
                }
            }
        }

        activity.currentUser = item.user
        activity.commentsAdapter.headerAdapter.post = item
        activity.commentsAdapter.headerAdapter.notifyDataSetChanged()
        // contentId is copied from id before the body adapter receives the model.
        activity.commentsAdapter.bodyAdapter.postModel = item.apply {
            contentId = id
        }
        activity.commentsAdapter.bodyAdapter.notifyDataSetChanged()

        val count = result.commentItem?.commentCount?: 0
        val countAdapter = activity.commentsAdapter.request.countAdapter
        countAdapter.commentCount = count
        // Only position 0 is refreshed after the new count is set.
        countAdapter.notifyItemChanged(0)
        activity.eventHelper = result.commentItem

        activity.topicIds = CollectionUtils2.toList(item.topics)

        // With no user, the id falls back to 0, which is then checked like any other id.
        val userId = activity.currentUser?.run {
            id
        }?: 0L
        if (BlockUserHelper.isBlocked(userId)) {
            ToastCompat.showShort("user blocked!!")
            activity.finish()
        }
    }
}
