/*
 * When invoked, returns a debug message describing one extracted tracking entry.
 */
package vast

class ExtractTrackingLog(private val tracking: VastAd.Tracking): () -> String {
    override fun invoke(): String {
        return "extractTracking $tracking"
    }
}
