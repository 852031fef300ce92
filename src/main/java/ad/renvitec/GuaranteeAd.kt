/*
 * Fallback self ad that is shown through LocalAdLauncher. At reward positions, showing is capped
 * by a persisted counter, and resources are kept instead of released. The companion holds
 * process-wide state: the guaranteeShown flag and config values read lazily once. doShow checks
 * the counter only when guaranteeCount is positive and the position is a reward.
 */
package ad.renvitec

import ad.WrappedAd
import ads.api.LocalAdLauncher
import ads.api.ClickableApiAd
import ads3.AdEventListener
import ads3.AdShowParams
import app.util2.AppHelper
import app.util2.ConfigUtil
import app.util2.DurationSpCache
import pelvavex.AdBean
import pelvavex.AdPositionUtils as AdTypeChecker

internal open class GuaranteeAd(bean: AdBean) : BaseSelfApiAd(bean) , LocalAdLauncher<WrappedAd> {
    companion object {
        /**
         * Shared by all instances; it is set by the first qualifying isBannerAd read and never
         * reset here.
         */
        var guaranteeShown = false
        val guaranteeCount by lazy { ConfigUtil.getInt(AppHelper.app(), "ad_setting.reward_guarantee_count") }
        val guaranteeEnabled by lazy { ConfigUtil.getInt(AppHelper.app(), "ad_setting.keep_guarantee_cache") == 1}
        val guaranteeStore by lazy { DurationSpCache.DEFAULT }
    }
    override fun doShow(ad: WrappedAd, params: AdShowParams): Boolean {
        return if (guaranteeCount > 0 && isUsable()) {
            try {
                val shouldShow = guaranteeStore.getValue("self_guarantee_shown_count")
                // A missing or empty stored value counts as 0, while a non-numeric value throws
                // and falls to the catch below.
                val counter = if(shouldShow.isNullOrEmpty() ) 0 else shouldShow.toInt()
                // 已展示次数达到上限后不再展示
                return if(counter >= guaranteeCount) {
                    false
                } else {
                    val show =  showLocalAd(this, ad, params.instanceId)
                    // The counter only grows when a show succeeds. With a limit of 3 and a stored
                    // "2", this shows and saves "3", and the next call returns false.
                    if(show) {
                        guaranteeStore.saveValue("self_guarantee_shown_count", (counter + 1).toString())
                    }
                    show
                }
            } catch(e: Exception) {
                // On any exception the ad is shown without checking or updating the counter.
                showLocalAd(this, ad, params.instanceId)
            }
        } else {
            showLocalAd(this, ad, params.instanceId)
        }
    }

    override fun isUsable(): Boolean {
        return AdTypeChecker.isReward(adRequest.loadPosition)
    }

    override val isBannerAd: Boolean
        get() {
        // This getter has a side effect: the first qualifying read returns true and flips the
        // flag, so every later read returns false.
        return if(isUsable() && !guaranteeShown && guaranteeEnabled) {
            guaranteeShown = true
            true
        } else {
            false
        }
    }

    override fun release() {
        // Resources are kept for reward positions while caching is enabled.
        if(!isUsable() || !guaranteeEnabled) {
            super.release()
        }
    }
    override val adListener: AdEventListener?
        get() = showCallback

    override fun showLocalAd(fragment: ClickableApiAd<WrappedAd>, ad: WrappedAd, instanceId: Int, directShow: Boolean): Boolean {
        // The qualified super call selects LocalAdLauncher's implementation over BaseSelfApiAd's.
        return super<LocalAdLauncher>.showLocalAd(fragment, ad, instanceId, directShow)
    }
}
