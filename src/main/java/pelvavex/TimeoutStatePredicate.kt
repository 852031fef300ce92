/*
 * Matches ads whose state is Timeout.
 */
package pelvavex

object TimeoutStatePredicate : (BaseAd2<*>) -> Boolean
{
    override fun invoke(ad: BaseAd2<*>) = ad.state == AdState.Timeout
}
