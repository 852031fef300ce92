/*
 * Passes the given supplier with a null message to the optional callback.
 */
package admob.mediation

import pelvavex.AdSupplier

class InitSuccessCallback(private val callback: ((AdSupplier?, String?) -> Unit)?,
                          private val supplier: AdSupplier
): () -> Unit {
    override fun invoke() {
        callback?.invoke(supplier, null)
    }
}
