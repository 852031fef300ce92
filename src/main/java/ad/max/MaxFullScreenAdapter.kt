/*
 * Shared load and show logic for full-screen MAX ads. doLoad finds the play activity and asks the
 * subclass to create and load its ad with the single adListener. That listener turns MAX callbacks
 * into onLoaded, onLoadFailed and showCallback events. doShow checks isLoaded before letting the
 * subclass show its stored instance.
 */
package ad.max

import pelvavex.AdBean
import ads3.AdRequest2
import ads3.AdShowParams
import ads3.ToonAdError
import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener

abstract class MaxFullScreenAdapter<T>(adInfo: AdBean) : MaxAdapterBase<T>(adInfo) {

    /**
     * This object implements MaxRewardedAdListener, which extends the plain MAX listener, so the
     * same object can be set on interstitial, app-open and rewarded ads.
     */
    protected val adListener = object : MaxRewardedAdListener {

        override fun onAdLoaded(maxAd: MaxAd) {
            // onLoaded needs the subclass's stored ad object rather than the MaxAd, so it is
            // fetched again; if none is stored, the load is reported as failed.
            val inst = getAdInstance()
            if (inst != null) {
                // the mediated network is reported as the ad source
                val networkName = maxAd.networkName
                extras?.let {
                    it.putString("ad_source_name", networkName)
                    it.putString("ad_source_id", networkName)
                }
                onLoaded(inst)
            } else {
                onLoadFailed(ToonAdError("null adInstance"))
            }
        }

        override fun onAdDisplayed(maxAd: MaxAd) {
            showCallback?.onAdShow()
        }

        override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) {
            val realError = ToonAdError(msg = error.message, code = error.code)
            showCallback?.onAdError(realError)
        }

        override fun onAdHidden(maxAd: MaxAd) {
            showCallback?.onAdClose(reason = "onAdHidden")
        }

        override fun onAdClicked(maxAd: MaxAd) {
            showCallback?.onAdClicked()
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            onLoadFailed(ToonAdError(msg = error.message, code = error.code))
        }

        override fun onUserRewarded(maxAd: MaxAd, maxReward: MaxReward) {
            showCallback?.onRewarded()
        }

        override fun onRewardedVideoStarted(maxAd: MaxAd) {
        }

        override fun onRewardedVideoCompleted(maxAd: MaxAd) {
        }

    }

    override fun doLoad(loadParam: AdRequest2) {
        val loadActivity = getPlayActivity()
        // Without a play activity the load fails at once, so loadAdInstance receives a non-null
        // activity from this path.
        if (loadActivity != null) {
            loadAdInstance(loadActivity, loadParam)
        } else {
            onLoadFailed(ToonAdError("empty loadActivity"))
        }
    }

    override fun doShow(adInstance: T, outParams: AdShowParams): Boolean {
        // A not-ready ad reports an error and destroys itself. A thrown show reports an error,
        // then a close naming the exception. Both paths return false.
        val result = if (!isLoaded()) {
            showCallback?.onAdError(ToonAdError("ad is not ready"))
            destroy()
            false
        } else {
            try {
                showAdInstance(adInstance)
                true
            } catch (error: Throwable) {
                showCallback?.onAdError(ToonAdError(error.message))
                showCallback?.onAdClose(reason = "realShowError($error)")
                false
            }
        }
        return result
    }

    abstract fun getAdInstance(): T?

    abstract fun loadAdInstance(activity: Activity?, loadParam: AdRequest2?)

    abstract fun showAdInstance(adInstance: T)

}
