/*
 * Forwards Pangle native ad click, show and dismiss callbacks to the holder's AdEventListener,
 * doing nothing when it is null.
 */
package pangle.adview

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener

class AdInteractionListener(val holder: PangleNativeAdView) :
    PAGNativeAdInteractionListener {

    override fun onAdClicked() {
        holder.listener?.onAdClicked()
    }

    override fun onAdShowed() {
        holder.listener?.onAdShow()
    }

    override fun onAdDismissed() {
        holder.listener?.onAdClose("onAdDismissed")
    }
}
