package youtube.player.listener

import youtube.player.core.PlaybackQuality
import youtube.player.core.PlaybackRate
import youtube.player.core.PlayerError
import youtube.player.core.PlayerState
import youtube.player.core.YouTubePlayer

/**
 * Every callback receives the player, so one listener can serve several players and tell them
 * apart.
 */
interface YouTubePlayerListener {
    fun onError(youTubePlayer: YouTubePlayer, error: PlayerError)

    fun onPlaybackQualityChange(youTubePlayer: YouTubePlayer, playbackQuality: PlaybackQuality)

    fun onPlaybackRateChange(youTubePlayer: YouTubePlayer, playbackRate: PlaybackRate)

    fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerState)

    /**
     * Called repeatedly as playback advances; keep the work here light.
     */
    fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float)

    fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float)

    fun onReady(youTubePlayer: YouTubePlayer)

    fun onVideoLoadedFraction(youTubePlayer: YouTubePlayer, loadedFraction: Float)

    fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String)

    fun onApiChange(youTubePlayer: YouTubePlayer)
}
