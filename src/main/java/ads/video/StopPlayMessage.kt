/*
 * Stateless singleton that supplies the log text for stopping playback.
 */
package ads.video

object StopPlayMessage : () -> String? {
    override fun invoke() = "stopPlay"
}
