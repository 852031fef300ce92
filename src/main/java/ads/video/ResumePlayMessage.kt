/*
 * Lazily builds a log text for resuming playback at a position.
 */
package ads.video

class ResumePlayMessage(private val position: Long) : () -> String? {
    override fun invoke() = "resumePlay($position)"
}
