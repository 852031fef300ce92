/*
 * Forwards events from an ad object's listener to the AdMob mediation callback held in a shared
 * holder. The holder starts empty and is filled only when a load succeeds. Until then, every
 * forwarded call finds null and is dropped. Errors become failed-to-show calls, a close is
 * forwarded and then destroys the adapter, clicks and impressions are reported, and rewards reach
 * rewarded callbacks only.
 */
package admob.mediation

import ads3.ToonAdError
import pelvavex.AdBean
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardItem
import kotlin.jvm.internal.Ref
import mobi.renvitec.ads.provider.admob.mediation.MGAdmobBaseCustomEvent

class AdEventListener(private val adapter: MGAdmobBaseCustomEvent, private val callbackHolder: Ref.ObjectRef<MediationAdCallback>, private val bean: AdBean) : ads3.AdEventListener {
    class AdErrorLog(private val error: ToonAdError): () -> String {
        override fun invoke(): String {
            return "onAdError($error)"
        }
    }
    /**
     * Each of the three interface casts is tried on its own, so a callback that implements more
     * than one of them gets onAdFailedToShow once per interface it matches.
     */
    override fun onAdError(error: ToonAdError) {
        AdErrorLog(error)
        // A null error message becomes an empty string, and the adapter's vendor name is used as
        // the error domain.
        val msg = AdError(error.code, error.msg ?: "", adapter.vendorName())
        (callbackHolder.element as? MediationInterstitialAdCallback)?.onAdFailedToShow(msg)
        (callbackHolder.element as? MediationRewardedAdCallback)?.onAdFailedToShow(msg)
        (callbackHolder.element as? MediationAppOpenAdCallback)?.onAdFailedToShow(msg)
    }
    
    class AdClosedLog(private val reason: String?): () -> String {
        override fun invoke(): String {
            return "onAdClosed($reason)"
        }
    }
    override fun onAdClose(reason: String?) {
        AdClosedLog(reason)
        // The callback hears onAdClosed before the adapter is destroyed.
        callbackHolder.element?.onAdClosed()
        adapter.destroy()
    }
    
    object AdClickedLog: () -> String {
        override fun invoke(): String {
            return "onAdClicked"
        }
    }
    override fun onAdClicked() {
        AdClickedLog
        callbackHolder.element?.reportAdClicked()
    }
    
    object AdShowLog: () -> String {
        override fun invoke(): String {
            return "onAdShow"
        }
    }
    override fun onAdShow() {
        AdShowLog
        callbackHolder.element?.reportAdImpression()
    }
    
    object RewardedLog: () -> String {
        override fun invoke(): String {
            return "onRewarded"
        }
    }
    /**
     * A callback that is not a MediationRewardedAdCallback gets nothing for a reward event.
     */
    override fun onRewarded() {
        RewardedLog
        callbackHolder.element?.let {
            (it as? MediationRewardedAdCallback)?.onUserEarnedReward(RewardItemImpl(bean))
        }
    }
    
    /**
     * The reward type is the key of the bean's load position, and the amount is always 1.
     */
    class RewardItemImpl(private val bean: AdBean) : RewardItem {
        override fun getType(): String {
            return bean.loadPosition.key
        }
        override fun getAmount(): Int {
            return 1
        }
    }
}
