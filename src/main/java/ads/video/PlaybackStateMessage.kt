/*
 * Lazily builds a log text carrying a player's numeric playback state.
 */
package ads.video

class PlaybackStateMessage(private val playbackState: Int) : () -> String? {
    override fun invoke() = "onPlaybackStateChanged($playbackState)"
}
