/*
 * Ad filter that accepts an ad only when its highEcpm flag is true.
 */
package app.ad.swap

import pelvavex.BaseAd2 as BaseAd

object LoadedAdPredicate : (BaseAd<*>) -> Boolean {
    override fun invoke(ad: BaseAd<*>): Boolean = ad.highEcpm
}
