/*
 * Adapts MRAID view callbacks to one optional close action. Every other callback does nothing, and
 * onSizeChange always returns false.
 */
package ad.mraid

import app.ui2.MraidViewListener
import mobi.renvitec.ads.renvitec.mraid.MRAIDView

class MraidAdListener(private val onClose: (() -> Unit)?) : MraidViewListener {

    override fun onReady(mraidView: MRAIDView) {
    }

    override fun onExpand(view: MRAIDView?) {
    }

    override fun onSizeChange(
        view: MRAIDView?,
        x: Int,
        y: Int,
        width: Int,
        height: Int
    ): Boolean {
        return false
    }

    override fun onClose() {
        // When onClose is null, closing does nothing.
        onClose?.invoke()
    }

    override fun onUnload(mraidView: MRAIDView) {
    }

}
