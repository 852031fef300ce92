/*
 * Constructing an instance registers a PayServiceProvider under "pay-service" and adds
 * PayBridgeHandler to JsBridge's handler classes.
 */
package mobi.renvitec.payment

import app.jsbridge2.JsBridge
import app.pay.PayServiceProvider
import app.pay.PaymentInitializer2
import paybridge.PayBridgeHandler
import app.util2.CallbackRegistry

class PaymentInitializer {
    init {
        val impl = PaymentInitializer2()
        CallbackRegistry.handlers["pay-service"] = PayServiceProvider(impl)
        JsBridge.registeredHandlers.add(PayBridgeHandler::class.java)
    }
}
