/*
 * Shows a video ad in an inflated banner view backed by an ExoPlayer that is built lazily on first
 * use. Attaching the view to a window posts play2 after 100 ms, registers a pause/resume lifecycle
 * observer and signals the ad's progress job. Detaching removes that observer and calls
 * pausePlayback, which stores the position so the next play2 resumes instead of reloading. play2
 * does nothing until both attached is true and adInfo is set. All volume changes go through
 * setVolume, and toggleVolume also sends Mute or Unmute tracking through reportEvent.
 */
package ads.video

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import app.ad.tracking.AdUrlRequester
import kotlinx.coroutines.Job
import app.util2.AbilityConfig
import app.util2.AppHelper
import com.facebook.common.util.UriUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.toon.novel.ease.R
import handler.MainThread
import vast.VastAd.TrackingEvent

class VideoAdBanner {
    val rootView: View =
        LayoutInflater.from(AppHelper.getApplication())
            .inflate(R.layout.fr, null, false)
    val playerView = rootView.findViewById<StyledPlayerView>(R.id.bn5)
    val skipButton = rootView.findViewById<View>(R.id.b_e)
    val adBadge = rootView.findViewById<View>(R.id.cbm)
    val coverImage = rootView.findViewById<SimpleDraweeView>(R.id.aun)
    val titleText = rootView.findViewById<TextView>(R.id.cpc)
    val muteText = rootView.findViewById<TextView>(R.id.cqc)
    val layoutInfo = rootView.findViewById<View>(R.id.video_ad_info)
    val ivIcon = rootView.findViewById<SimpleDraweeView>(R.id.video_ad_icon)

    /**
     * Built on first access, so pausePlayback on detach creates a player even if play2 never ran;
     * REPEAT_MODE_ONE loops the ad, and playWhenReady makes prepare alone start playback.
     */
    val player: ExoPlayer by lazy {
        val renderersFactory = DefaultRenderersFactory(AppHelper.getApplication())
        val exoPlayer = ExoPlayer.Builder(AppHelper.getApplication(), renderersFactory).build()
        exoPlayer.repeatMode = Player.REPEAT_MODE_ONE
        exoPlayer.playWhenReady = true
        exoPlayer.addListener(PlayerListener(this))
        playerView.player = exoPlayer
        exoPlayer
    }


    var adInfo: VideoBannerModel? = null

    /**
     * Null means the user has not toggled sound yet; play2 then uses 0, so playback starts muted.
     */
    var savedVolume: Float? = null
    /**
     * Set by pausePlayback; once non-null, play2 takes the seek-and-resume path instead of loading
     * the media again.
     */
    var savedPosition: Long? = null

    private val lifecycleObserver = ResumePauseObserver(this)
    /**
     * Read once when the banner is built, with a default of true; when false, reportEvent sends
     * nothing.
     */
    private val reportRtbTracking =
        AbilityConfig.getBoolean("ad_setting.report_rtb_video_tracking", true)

    var attached = false
    var releaseJob: Job? = null
    var currentVolume = 0f

    init {
        rootView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                attached = true
                // play2 checks attached again when the delay ends, so a detach within those 100 ms
                // stops playback from starting.
                MainThread.mainHandler.postDelayed({
                    play2()
                }, 100)
                ((v.parent as? View)?.context as? LifecycleOwner)?.let {
                    it.lifecycle.addObserver(lifecycleObserver)
                }
                adInfo?.progressJob?.onAdShow()
            }

            override fun onViewDetachedFromWindow(v: View) {
                ((v.parent as? View)?.context as? LifecycleOwner)?.let {
                    it.lifecycle.removeObserver(lifecycleObserver)
                }
                attached = false
                pausePlayback()
            }
        })
    }

    fun releasePlayer() {
        releaseJob?.cancel()
        releaseJob = null
    }

    fun pausePlayback() {
        { "pausePlay" }
        this.savedPosition = player.currentPosition
        player.pause()
    }

    fun reportEvent(event: TrackingEvent) {
        if (!reportRtbTracking) {
            return
        }
        // Each matching entry is marked reported before its request, even if its link is empty, so
        // a repeated event never sends the same link twice.
        adInfo?.adInfo?.trackings?.filter { it.event == event && !it.reported }?.forEach {
            it.reported = true
            if (it.link.isNotEmpty()) {
                { "reportEvent($event) => ${it.link}" }
                AdUrlRequester.requestAd(it.link, null)
            }
        }
    }

    /**
     * Any value above 0, for example 0.5, shows the agu label; exactly 0 shows agt.
     */
    fun setVolume(l: Float) {
        currentVolume = l
        player.volume = l
        if (l > 0f) {
            muteText.setText(R.string.agu)
        } else {
            muteText.setText(R.string.agt)
        }
    }

    /** Switches between muted and full volume; the choice is kept for a later resume. */
    fun toggleVolume() {
        // For example, when currentVolume is 0 this gives 1 and reports Unmute; when it is 1 this
        // gives 0 and reports Mute.
        val volume = if (currentVolume > 0f) 0f else 1f
        savedVolume = volume
        setVolume(volume)
        reportEvent(if (volume > 0f) TrackingEvent.Unmute else TrackingEvent.Mute)
    }

    fun play2() {
        if (!attached) return
        val info = adInfo ?: return
        val savedPosition = savedPosition
        if (savedPosition != null) {
            ResumePlayMessage(savedPosition)
            player.seekTo(savedPosition)
            setVolume(savedVolume ?: 0f)
            player.play()
            return
        }
        // A cached file is used only if it exists as a regular file; otherwise the ad's URL is
        // parsed.
        val file = info.cachedFile
        val videoUri = if (file?.isFile == true) {
            UriUtil.getUriForFile(file)
        } else {
            Uri.parse(info.url)
        }
        StartPlayMessage(videoUri, info)
        val mediaItem = MediaItem.Builder().setUri(videoUri).build()
        player.setMediaItem(mediaItem)
        player.prepare()
        // play() is not needed here because playWhenReady already makes the prepared player start.
        setVolume(savedVolume ?: 0f)
    }
}
