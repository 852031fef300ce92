/*
 * Builds a log line for a change of the playing flag when invoked.
 */
package app.ui.content

class IsPlayingLogMessage(
    val isPlaying: Boolean,
) : () -> Any {
    override fun invoke(): Any {
        return "onIsPlayingChanged($isPlaying)"
    }
}
