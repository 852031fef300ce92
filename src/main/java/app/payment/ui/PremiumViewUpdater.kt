/*
 * Works as a Function1 callback that forwards the list unchanged, with no filtering or null check,
 * since the parameter type is non-null.
 */
package app.payment.ui

import mobi.renvitec.payment.decouple.activity.PremiumActivity
import recharge.ExtendedProductResponse

/**
 * Passes the loaded product list to [PremiumActivity.populateProductButtons].
 */
internal class PremiumViewUpdater(private val activity: PremiumActivity) : Function1<List<ExtendedProductResponse.ExtendedProduct>, Unit> {
    override fun invoke(p1: List<ExtendedProductResponse.ExtendedProduct>) {
        activity.populateProductButtons(p1)
    }
}
