/*
 * Builds a log line for a new playback state when invoked.
 */
package app.ui.content

class PlaybackStateLogMessage(
    val playbackState: Int,
) : () -> Any {
    override fun invoke(): Any {
        return "onPlaybackStateChanged($playbackState)"
    }
}
