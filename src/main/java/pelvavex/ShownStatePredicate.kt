/*
 * Matches ads whose state is Shown.
 */
package pelvavex

object ShownStatePredicate : (BaseAd2<*>) -> Boolean {
    override fun invoke(ad: BaseAd2<*>): Boolean {
        return ad.state == AdState.Shown
    }
}
