/*
 * Relays banner show, click and dismiss events to the banner adapter's showCallback, and skips
 * them when no callback is set.
 */
package ads.pangle

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener

class PangleBannerInteractionListener(private val adapter: PangleBannerAdapter) : PAGBannerAdInteractionListener {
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
