/*
 * Adds a YouTube player to the top of a follow post and loads the post's video id into it on each
 * bind. The constructor builds the controller and its view, registers the controller on the
 * default EventBus, initializes it, and then inserts the view. onBindModel only switches the video
 * id.
 */
package app.follow.ui

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.lifecycle.LifecycleOwner

import app.player.youtube.YouTubePlayerController
import app.util2.DeviceInfo2

import mobi.renvitec.discover.follow.model.DynamicModel

import org.greenrobot.eventbus.EventBus

class VideoViewHolder(parentView: View) : FollowPostViewHolder(parentView) {
    private val youTubePlayerController: YouTubePlayerController

    init {
        // add player view
        val playView = YouTubePlayerController.createPlayerView(context)

        youTubePlayerController = YouTubePlayerController.Builder().apply {
            cueMode = false
            // The player follows the lifecycle of this holder's context, so that context has to
            // implement LifecycleOwner.
            lifecycleOwner(context as LifecycleOwner)
            playerView = playView
        }.build()
            .also {
                EventBus.getDefault().register(it)
                // Registration and initialization happen once per holder, before the view is
                // added, so the player is set up before any bind.
                it.initialize()
            }

        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.topMargin = DeviceInfo2.getCachedInt(8)

        // Index 0 puts the player above the other content, with full width and the top margin from
        // DeviceInfo2.getCachedInt(8).
        contentBinding.postContainer.addView(playView, 0, layoutParams)
    }

    override fun onBindModel(postToBindView: DynamicModel) {
        // The id is extracted from video.url on every bind, so a recycled holder switches to the
        // new post's video.
        youTubePlayerController.setVideoId(YouTubePlayerController.extractVideoId(postToBindView.video.url))
    }
}
