/*
 * Matches ads whose state is Loaded. It is used as a filter function.
 */
package pelvavex

object LoadedStatePredicate : (BaseAd2<*>) -> Boolean {
    override fun invoke(ad: BaseAd2<*>): Boolean {
        return ad.state == AdState.Loaded
    }
}
