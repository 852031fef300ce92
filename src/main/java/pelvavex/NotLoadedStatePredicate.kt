/*
 * Matches any ad whose state is anything other than Loaded.
 */
package pelvavex

object NotLoadedStatePredicate : (BaseAd2<*>) -> Boolean {
    override fun invoke(ad: BaseAd2<*>): Boolean {
        return ad.state != AdState.Loaded
    }
}
