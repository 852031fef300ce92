/*
 * Lazily builds a log text describing a change in playing state.
 */
package ads.video

class IsPlayingMessage(private val isPlaying: Boolean) : () -> String? {
    override fun invoke() = "onIsPlayingChanged($isPlaying)"
}
