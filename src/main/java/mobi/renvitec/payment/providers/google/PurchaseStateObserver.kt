/*
 * Lifecycle observer that unregisters a purchase callback from the shared listener map, keyed by
 * sku id, when its owner is destroyed.
 */
package mobi.renvitec.payment.providers.google

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import billing.PurchaseParams
import billing.PurchaseResult

class PurchaseStateObserver(
    private val key: PurchaseParams,
    private val callback: (PurchaseResult) -> Unit
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            val listeners = GoogleBillingClientProvider.PurchaseListenerManager.listeners
            // The entry is removed only if it still equals this callback, so a newer listener
            // registered for the same sku stays in place.
            if (listeners[key.skuId] == callback) {
                listeners.remove(key.skuId)
            }
        }
    }
}
