/*
 * Relays events from a loaded banner wrapper to an optional MAX ad view listener. Each event
 * becomes the matching listener call. Every call is skipped when the listener is null, and error
 * and reward events are not passed on.
 */
package alsalor

import pelvavex.BaseAd2 as AdWrapper
import pelvavex.BannerHost
import ads3.ToonAdError
import android.view.View
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener

class AdViewEventForwarder(private val listener: MaxAdViewAdapterListener?) : AdEventListener  {

    override fun onLoaded(ad: AdWrapper<*>) {
        // A load counts only when the wrapper is a BannerHost with a non-null view. Any other
        // wrapper is reported as a load failure with code 0, so MAX never receives a missing view.
        val innerAd = ad as? BannerHost
        val adView: View? = innerAd?.view
        if (adView != null) {
            listener?.onAdViewAdLoaded(adView)
        } else {
            listener?.onAdViewAdLoadFailed(
                MaxAdapterError(0, "empty ad view")
            )
        }
    }

    override fun onAdClicked() {
        listener?.onAdViewAdClicked()
    }

    override fun onAdError(error: ToonAdError) {
    }

    override fun onAdClose(from: String?) {
        listener?.onAdViewAdHidden()
    }

    override fun onRewarded() {
    }

    override fun onAdShow() {
        listener?.onAdViewAdDisplayed()
    }

    override fun onLoadFailed(msg: String) {
        listener?.onAdViewAdLoadFailed(MaxAdapterError(0, msg))
    }
}
