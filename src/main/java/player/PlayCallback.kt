package player

import android.view.View
import app.player.youtube.YouTubePlayerController
import app.util2.ApiRequests
import mobi.renvitec.youtube.ShortVideoDetailActivity
import mobi.renvitec.youtube.VideoPlayResponse

/**
 * Plays the episode that the short video page asked /api/video/play for: the first answer builds
 * the page's player in its player container, later answers switch that player to the new video.
 * A failed answer or a link without a video id leaves the player as it is.
 */
class PlayCallback(private val activity: ShortVideoDetailActivity) : ApiRequests.ResponseListener<VideoPlayResponse> {
    override fun onResponse(result: VideoPlayResponse?, code: Int, headers: Map<String, List<String>>?) {
        if (!ApiRequests.isSuccessResponse(result) || activity.isFinishing) return
        val url = result?.data?.url
        val videoId = YouTubePlayerController.extractVideoId(url) ?: return
        val player = activity.bottomSheet
        if (player != null) {
            player.setVideoId(videoId)
            return
        }
        val container = activity.playerContainer ?: return
        val playerView = YouTubePlayerController.createPlayerView(activity)
        val builder = YouTubePlayerController.Builder()
        builder.cueMode = true
        builder.lifecycleOwner(activity)
        builder.url = url
        builder.videoId = videoId
        builder.showControls = true
        builder.playerView = playerView
        val controller = builder.build()
        activity.bottomSheet = controller
        activity.youTubePlayerView = playerView
        // The page follows the player's state (history, watch time, next episode at the end).
        playerView.addYouTubePlayerListener(activity)
        container.addView(playerView)
        controller.start()
        controller.setViewVisibility(View.VISIBLE, container)
    }
}
