/*
 * Relays rewarded-ad events from an ad wrapper to an optional MAX rewarded listener, one matching
 * listener call per event. Error events are not passed on.
 */
package alsalor

import pelvavex.BaseAd2 as AdWrapper
import ads3.ToonAdError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener

class RewardedEventForwarder(private val listener: MaxRewardedAdapterListener?) : AdEventListener {

    override fun onAdClose(from: String?) {
        listener?.onRewardedAdHidden()
    }

    override fun onLoaded(ad: AdWrapper<*>) {
        listener?.onRewardedAdLoaded()
    }

    override fun onAdClicked() {
        listener?.onRewardedAdClicked()
    }

    override fun onAdError(error: ToonAdError) {
    }

    override fun onRewarded() {
        // Each reward event grants the same fixed reward, whatever the MAX parameters say.
        listener?.onUserRewarded(RewardGrant())
    }

    override fun onAdShow() {
        listener?.onRewardedAdDisplayed()
    }

    override fun onLoadFailed(msg: String) {
        listener?.onRewardedAdLoadFailed(MaxAdapterError(0, msg))
    }

    /**
     * Always reports an amount of 1 with the label "default".
     */
    class RewardGrant : MaxReward {
        override fun getAmount(): Int {
            return 1
        }

        override fun getLabel(): String {
            return "default"
        }
    }
}
