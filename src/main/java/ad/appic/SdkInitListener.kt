/*
 * Passes Appic SDK init results to the owning supplier; a null error becomes a ToonAdError with
 * code 0.
 */
package ad.appic

import ads3.ToonAdError
import com.ap.android.trunk.sdk.core.others.APAdError
import com.ap.android.trunk.sdk.core.utils.APSDKListener

class SdkInitListener(
    val owner: AppicAdPlatform
) : APSDKListener {
    override fun onSDKInitializeSuccess() {
        owner.notifyInitSuccess()
    }

    override fun onSDKInitializeFail(error: APAdError?) {
        owner.notifyInitFailed(ToonAdError(error?.msg, error?.code ?: 0))
    }
}
