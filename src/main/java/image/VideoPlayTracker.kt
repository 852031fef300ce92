/*
 * Listens to a YouTube player and sends analytics events through EventReporter. A VideoLoad event
 * is sent on the first error and on the first PLAYING state. A VideoPlay event is sent on each
 * PAUSED or ENDED state. Callbacks for current second, duration and video id only cache values
 * that the report methods read later; the other callbacks do nothing.
 */
package image

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import mobi.renvitec.common.event.EventReporter

class VideoPlayTracker : YouTubePlayerListener {

    /**
     * Zero until the first PLAYING state, then reset to the current time on each PLAYING. A pause
     * therefore reports only the latest stretch of play.
     */
    @JvmField var playStartTime: Long = 0
    /**
     * Player second at which the latest PLAYING began, copied from currentSecond.
     */
    @JvmField var position: Float = 0f
    @JvmField val createTime: Long = System.currentTimeMillis()
    @JvmField var videoId: String = ""
    /**
     * Limits only the error path to one report; the PLAYING path checks playStartTime == 0
     * instead.
     */
    @JvmField var loadReported: Boolean = false
    @JvmField var currentSecond: Float = 0f
    @JvmField var totalDuration: Float = 0f

    override fun onReady(youTubePlayer: YouTubePlayer) {}

    override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
        currentSecond = second
    }

    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
        if (!loadReported) {
            loadReported = true
            reportLoad("加载失败", error.name)
        }
    }

    override fun onPlaybackQualityChange(youTubePlayer: YouTubePlayer, playbackQuality: PlayerConstants.PlaybackQuality) {}

    override fun onPlaybackRateChange(youTubePlayer: YouTubePlayer, playbackRate: PlayerConstants.PlaybackRate) {}

    override fun onApiChange(youTubePlayer: YouTubePlayer) {}

    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
        // Matches on the enum constant's name, and states other than the three listed do nothing.
        when (state.name) {
            "PLAYING" -> {
                if (playStartTime == 0L) {
                    reportLoad("加载成功", null)
                }
                playStartTime = System.currentTimeMillis()
                position = currentSecond
            }
            "PAUSED" -> reportPlay("中断播放")
            "ENDED" -> reportPlay("完成播放")
        }
    }

    override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {
        totalDuration = duration
    }

    override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {
        this.videoId = videoId
    }

    override fun onVideoLoadedFraction(youTubePlayer: YouTubePlayer, value: Float) {}

    fun reportLoad(status: String, error: String?) {
        val eventBuilder = EventReporter.EventBuilder("VideoLoad")
        eventBuilder.put("type", status)
        // Whole seconds since construction, by integer division: 2,500 ms gives 2.
        eventBuilder.put("duration", (System.currentTimeMillis() - createTime) / 1000)
        eventBuilder.put("total_duration", totalDuration)
        eventBuilder.put("video_id", videoId)
        if (error != null) {
            eventBuilder.put("error_message", error)
        }
        eventBuilder.build()
    }

    fun reportPlay(status: String) {
        val eventBuilder = EventReporter.EventBuilder("VideoPlay")
        eventBuilder.put("type", status)
        eventBuilder.put("video_id", videoId)
        eventBuilder.put("total_duration", totalDuration)
        eventBuilder.put("position", position)
        // position is where the play stretch began and placement is where the player is now, both
        // in seconds.
        eventBuilder.put("placement", currentSecond)
        // Whole seconds since the latest PLAYING: PLAYING at 10,000 ms and PAUSED at 14,900 ms
        // reports 4.
        eventBuilder.put("duration", (System.currentTimeMillis() - playStartTime) / 1000)
        eventBuilder.build()
    }
}
