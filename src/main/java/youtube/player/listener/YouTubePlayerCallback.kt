package youtube.player.listener

import youtube.player.core.YouTubePlayer

/**
 * Single callback that hands over a player instance.
 */
interface YouTubePlayerCallback {
    fun onYouTubePlayer(youTubePlayer: YouTubePlayer)
}
