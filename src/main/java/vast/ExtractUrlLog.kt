/*
 * When invoked, returns a debug message pairing a VAST tag with its URL.
 */
package vast

class ExtractUrlLog(private val vastTag: VastAd.VastTag, private val url: String): () -> String {
    override fun invoke(): String {
        return "extractUrl from $vastTag: $url"
    }
}
