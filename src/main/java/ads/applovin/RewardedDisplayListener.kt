/*
 * Forwards display events of a rewarded ad to its adapter's showCallback and treats every hide as
 * an earned reward.
 */
package ads.applovin

import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdDisplayListener

internal class RewardedDisplayListener(
    val adapter : RewardedAdapter
) : AppLovinAdDisplayListener {
    override fun adDisplayed(ad: AppLovinAd) {
        adapter.showCallback?.onAdShow()
    }

    override fun adHidden(ad: AppLovinAd) {
        // onRewarded is sent before onAdClose, so a listener sees the reward first.
        adapter.showCallback?.onRewarded()
        adapter.showCallback?.onAdClose("adHidden")
    }
}
