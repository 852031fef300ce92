/*
 * Stores the parsed ad in the result only if it has at least one media file or its creative
 * resolves. It then tells the optional callback whether an ad was kept.
 */
package vast

class ParseCallback(private val vastResult: VastResult, private val parser: VastParser, private val parsedCallback: ((Boolean) -> Unit)?): () -> Unit {
    override fun invoke() {
        vastResult.vastAd = parser.vastAd.takeIf { it.mediaFiles.size > 0 || it.creative.tryResolve() }
        ParseCompleteLog(vastResult)
        parsedCallback?.invoke(vastResult.vastAd != null)
    }
}
