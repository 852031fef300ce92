/*
 * Turns a billing Purchase into a PurchaseRecord through a global factory that can be replaced. By
 * default it wraps the purchase in PurchaseRecord's constructor.
 */
package mobi.renvitec.payment.providers.google

import com.android.billingclient.api.Purchase
import app.billing.PurchaseRecord

interface PurchaseModelFactory {

    companion object {
        const val INITIAL_INDEX = 0
    }

    fun createModel(purchase: Purchase): PurchaseRecord

    object DefaultFactoryHolder {
        /**
         * Mutable, so any assigned factory replaces the default for every later caller.
         */
        var factory: PurchaseModelFactory =
            object : PurchaseModelFactory {
                override fun createModel(purchase: Purchase): PurchaseRecord =
                    PurchaseRecord(purchase)
            }
    }
}
