package ads.pangle

import ads3.ToonAdError
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener

/**
 * Maps rewarded-ad events to the show callback, including reward success and reward failure.
 */
class PangleRewardedInteractionListener(private val adapter: PangleRewardedAdapter) : PAGRewardedAdInteractionListener {
    override fun onAdShowed() {
        adapter.showCallback?.onAdShow()
    }

    override fun onAdClicked() {
        adapter.showCallback?.onAdClicked()
    }

    override fun onAdDismissed() {
        adapter.showCallback?.onAdClose("onAdDismissed")
    }

    override fun onUserEarnedReward(item: PAGRewardItem?) {
        adapter.showCallback?.onRewarded()
    }

    /**
     * On failure only the error is sent; the ad is still on screen, and its close is reported by
     * onAdDismissed when the user closes it.
     */
    override fun onUserEarnedRewardFail(code: Int, message: String?) {
        adapter.showCallback?.onAdError(ToonAdError(message, code))
    }

}
