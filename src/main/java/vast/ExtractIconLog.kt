/*
 * When invoked, returns a debug message with the parser's current icon value.
 */
package vast

class ExtractIconLog(private val vastParser: VastParser): () -> String {
    override fun invoke(): String {
        return "extracted icon => ${vastParser.vastAd.icon}"
    }
}
