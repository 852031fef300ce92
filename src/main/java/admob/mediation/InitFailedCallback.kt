/*
 * Reports an init failure as a null supplier with the message "init failed".
 */
package admob.mediation

import pelvavex.AdSupplier

class InitFailedCallback(private val callback: ((AdSupplier?, String?) -> Unit)?): () -> Unit {
    override fun invoke() {
        callback?.invoke(null, "init failed")
    }
}
