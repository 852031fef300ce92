/*
 * When invoked, registers an H5AttachListener for the given ad view on that same view.
 */
package ads.h5

import mobi.renvitec.ads.supplier.api.h5.AbsH5AdView

class AttachListenerAction(private val view: AbsH5AdView) : () -> Unit {
    override fun invoke() {
        view.addOnAttachStateChangeListener(H5AttachListener(view))
    }
}
