/*
 * Produces a log message naming the payment class being instantiated.
 */
package app.startup2

internal class PaymentInitMessage(private val clazz: String) : () -> String {
    override fun invoke(): String = "initPayment: create instance of $clazz"
}
