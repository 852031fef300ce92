/*
 * Loads and shows Unity interstitials using the placement id in adRequest.vendor.adUnitId. doLoad
 * wraps the loaded id in a UnityAdHandle for onLoaded, or reports the load error. doShow needs a
 * play activity; it starts UnityAds.show and forwards start, click, completion and failure to
 * showCallback. needsPlayActivity returns true to declare that an activity is required.
 */
package ads.unity

import pelvavex.AdBean
import ads3.AdRequest2
import ads3.AdShowParams
import ads3.ToonAdError
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsShowOptions

class InterstitialAdapter(bean: AdBean) : AdAdapterBase<UnityAdHandle>(bean) {
    override fun doLoad(loadParam: AdRequest2) {
        val listener = object : IUnityAdsLoadListener {
            override fun onUnityAdsAdLoaded(p0: String?) {
                // The id given by Unity may be null and is wrapped as it is.
                onLoaded(UnityAdHandle(p0))
            }

            override fun onUnityAdsFailedToLoad(p0: String?, p1: UnityAds.UnityAdsLoadError?, p2: String?) {
                // For example, a NO_FILL error with no message gives "NO_FILL null".
                onLoadFailed(ToonAdError("$p1 $p2"))
            }

        }
        UnityAds.load(adRequest.vendor.adUnitId, listener)
    }

    override fun doShow(ad: UnityAdHandle, params: AdShowParams): Boolean {
        // Without an activity, show is not attempted and false is returned.
        val activity = getPlayActivity() ?: return false
        val listener = object : IUnityAdsShowListener {
            override fun onUnityAdsShowFailure(p0: String?, p1: UnityAds.UnityAdsShowError?, p2: String?) {
                // A show failure is reported as an error only; no close follows.
                showCallback?.onAdError(ToonAdError("$p1 $p2"))
            }

            override fun onUnityAdsShowStart(p0: String?) {
                showCallback?.onAdShow()
            }

            override fun onUnityAdsShowClick(p0: String?) {
                showCallback?.onAdClicked()
            }

            override fun onUnityAdsShowComplete(p0: String?, p1: UnityAds.UnityAdsShowCompletionState?) {
                // Close is reported for every completion state, skipped or finished.
                showCallback?.onAdClose("onUnityAdsShowComplete")
            }

        }
        UnityAds.show(
                activity,
                adRequest.vendor.adUnitId,
                UnityAdsShowOptions(),
                listener
        )
        // true means the show was started; its outcome arrives later through the listener.
        return true
    }

    override fun needsPlayActivity() = true
}
