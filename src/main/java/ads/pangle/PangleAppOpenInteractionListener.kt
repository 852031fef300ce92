/*
 * Forwards app-open show, click and dismiss events from Pangle to the adapter's showCallback, and
 * drops them when showCallback is null.
 */
package ads.pangle

import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener

class PangleAppOpenInteractionListener(private val adapter: PangleAppOpenAdapter) : PAGAppOpenAdInteractionListener {
    override fun onAdShowed() {
        adapter.showCallback?.onAdShow()
    }

    override fun onAdClicked() {
        adapter.showCallback?.onAdClicked()
    }

    override fun onAdDismissed() {
        adapter.showCallback?.onAdClose("onAdDismissed")
    }

}
