/*
 * Returns the same PaymentInitializer2 it was built with for any argument.
 */
package app.pay

import app.pay2.PayServiceHolder

class PayServiceProvider(val payService: PaymentInitializer2) : Function1<Any?, PayServiceHolder.PayService> {

    override operator fun invoke(p1: Any?) = payService
}
