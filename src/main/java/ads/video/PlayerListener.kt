/*
 * Turns ExoPlayer play-state changes into VAST progress reports for one banner. Each transition
 * first calls the banner's releasePlayer. When playback starts on an ad not yet marked completed,
 * a main-thread coroutine is stored in the banner's releaseJob. It polls position against duration
 * and reports one event per tick until completion, after which the ad's completed flag stops later
 * restarts from reporting again.
 */
package ads.video

import com.google.android.exoplayer2.Player
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import vast.VastAd

class PlayerListener(private val banner: VideoAdBanner) : Player.Listener {

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        IsPlayingMessage(isPlaying)
        if (isPlaying) {
            banner.releasePlayer()
            // Nothing is tracked when the banner has no ad info.
            banner.adInfo?.also { ad ->
                if (ad.completed) {
                    return@also
                }
                // Polls playback progress every 500 ms and reports quartile events until the video is nearly done
                banner.releaseJob = GlobalScope.launch(Dispatchers.Main) {
                    var pastTime = 0L
                    val loopDelay = 500L
                    var lastPercent = 0L
                    // Each 500 ms tick reports one event for the highest band reached. The loop
                    // ends once progress passes 97% or playback wraps back to the start.
                    while (true) {
                        delay(loopDelay)
                        pastTime += loopDelay
                        // Integer percentage: 3,000 ms of 10,000 ms gives 30, which falls in the
                        // FirstQuartile band.
                        val percent = banner.player
                            .currentPosition * 100 / banner.player.duration
                        // A lower percentage than the previous tick means playback looped back,
                        // which counts as completion.
                        val wrapped = percent < lastPercent
                        lastPercent = percent
                        when {
                            percent > 97L || wrapped -> {
                                // Set before reporting so a later play event returns early instead
                                // of starting a new loop.
                                ad.completed = true
                                banner.reportEvent(VastAd.TrackingEvent.Complete)
                                break
                            }
                            // Bands are checked top down, so 80 reports ThirdQuartile only, and an
                            // event repeats each tick while progress stays in its band.
                            percent >= 75L -> {
                                banner.reportEvent(VastAd.TrackingEvent.ThirdQuartile)
                            }
                            percent >= 50L -> {
                                banner.reportEvent(VastAd.TrackingEvent.Midpoint)
                            }
                            percent >= 25L -> {
                                banner.reportEvent(VastAd.TrackingEvent.FirstQuartile)
                            }
                            else -> {
                                banner.reportEvent(VastAd.TrackingEvent.Start)
                            }
                        }
                    }
                }
            }
        } else {
            banner.releasePlayer()
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        PlaybackStateMessage(playbackState)
    }

}
