/*
 * Plays an ad video in a StyledPlayerView through an ExoPlayer that is built anew on each play
 * call. Each player is released before the next one is built, and also when the view's context, if
 * it is a LifecycleOwner, reaches ON_DESTROY. play uses a file at the cache path for the url when
 * one exists; otherwise it streams the url over an OkHttp data source and posts a
 * DownloadVideoAction on the main thread. Every new player gets the listeners in the list, the
 * ended flag records that playback reached its end, and the sound setting carries over from one
 * player to the next.
 */
package mobi.renvitec.ads.local.video

import android.net.Uri
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import ads.api.ApiCacheUtils
import com.facebook.common.util.UriUtil
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.StyledPlayerView
import handler.WorkerHelper
import util.select
import app.ads.video.DownloadVideoAction
import java.io.File

/**
 * Player controller:
 *
 * - It support add custom listener for new player
 * - It handles lifecycle to release condition
 * - It support volume during playing
 */
@Suppress("PrivatePropertyName")
class AdVideoPlayerController(val playerView: StyledPlayerView) {
    private val tag = "AdVideoPlayerController"
    /**
     * Null before the first play and after release; play replaces it.
     */
    var player: ExoPlayer? = null
    /**
     * Added to every player that play builds, after that player's own listener.
     */
    var listeners: MutableList<Player.Listener> = mutableListOf()
    /**
     * Set when playback reaches STATE_ENDED and cleared at the start of each play.
     */
    var ended = false
    /**
     * Stored so that a player built later gets the same volume.
     */
    private var soundOn: Boolean = false

    init {
        (playerView.context as? LifecycleOwner)?.lifecycle?.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    release()
                }
            }
        }
        )
        // Keeps the last frame on screen while the player is swapped or reset.
        playerView.setKeepContentOnPlayerReset(true)
    }

    fun play(url: String) {
        val path = ApiCacheUtils.cachePathFor(url)
        val dst = File(path)
        val builder = ExoPlayer.Builder(playerView.context)
        // A file already at the cache path plays from disk with the builder's default media
        // sources; only the network case installs the OkHttp factory.
        val uri = if (dst.isFile) {
            UriUtil.getUriForFile(dst)
        } else {
            builder.setMediaSourceFactory(
                DefaultMediaSourceFactory(
                    OkHttpDataSource.Factory(
                        ApiCacheUtils.fallbackHttpClient
                    )
                )
            )
            WorkerHelper.postOnMain { DownloadVideoAction(url, path, this).execute() }
            Uri.parse(url)
        }

        // The view stays hidden until the new player reports that it is playing.
        playerView.visibility = View.GONE
        // The old player is stopped and released before the new one replaces it.
        release()
        ended = false
        player = builder.build().apply {
            repeatMode = Player.REPEAT_MODE_OFF
            playWhenReady = true
            addListener(object : Player.Listener {
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    if (isPlaying) {
                        playerView.visibility = View.VISIBLE
                    }
                }

                override fun onPlaybackStateChanged(playbackState: Int) {
                    if (playbackState == Player.STATE_ENDED) {
                        ended = true
                        // Posted to the view's queue, so stop runs after this callback has
                        // returned.
                        playerView.post { stop() }
                    }
                }

                override fun onPlayerError(error: PlaybackException) {
                }
            })
            listeners.forEach { addListener(it) }
            val mediaItem = MediaItem.Builder().setUri(uri).build()
            setMediaItem(mediaItem)
            prepare()
        }
        playerView.player = player
        // Reapplies the stored flag, because a new ExoPlayer starts at its default volume.
        setSoundOn(soundOn)
    }

    fun release() {
        // A local copy, so the null check and the calls below act on the same instance.
        val player = player
        if (player == null) {
            return
        }
        player.stop()
        player.release()
        this.player = null
    }

    fun setSoundOn(on: Boolean) {
        soundOn = on
        val player = player ?: return
        // Either 0.5 or 0, chosen by select from the flag; with no player the flag is still stored
        // and used by the next play.
        val volume = on.select(0.5f, 0f)
        player.volume = volume
    }
}
