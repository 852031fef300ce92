/*
 * When invoked, returns a debug message showing the result's final ad.
 */
package vast

class ParseCompleteLog(private val vastResult: VastResult): () -> String {
    override fun invoke(): String {
        return "parse complete => ${vastResult.vastAd}"
    }
}
