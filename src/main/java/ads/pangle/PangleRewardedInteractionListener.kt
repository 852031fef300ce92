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
     * On failure the error is sent before the close, so the caller always sees the ad close, even
     * when no reward is granted.
     */
    override fun onUserEarnedRewardFail(code: Int, message: String?) {
        adapter.showCallback?.onAdError(ToonAdError(message, code))
        adapter.showCallback?.onAdClose("onUserEarnedRewardFail")
    }

}
