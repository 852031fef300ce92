/*
 * Builds a log line on demand, naming the moved ads and reporting "loaded" when the target equals
 * loadedAds.
 */
package pelvavex

internal class MoveLogMessage(
    private val moved: List<BaseAd2<*>>,
    private val target: List<BaseAd2<*>>,
    private val storage: AdStorage
) : Function0<String> {
    override fun invoke(): String {
        return "move $moved to " + if (target == storage.loadedAds) "loaded" else "timeout"
    }
}
