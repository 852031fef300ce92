/*
 * Passes interstitial show, click and dismiss events to the interstitial adapter's showCallback;
 * nothing is sent when it is null.
 */
package ads.pangle

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener

class PangleInterstitialInteractionListener(private val adapter: PangleInterstitialAdapter) : PAGInterstitialAdInteractionListener {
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
