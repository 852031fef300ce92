/*
 * Full-screen Moca ad used for splash and interstitial slots. It accepts a MocaResponse only when
 * imageUrl is set, shows it through the LocalAdLauncher implementation and exposes showCallback as
 * its adListener.
 */
package ads4

import ad.Ad2
import ads.api.ClickableApiAd
import ads.api.LocalAdLauncher
import ads3.AdEventListener
import ads3.AdShowParams
import pelvavex.AdBean

class MocaFeedAd(b: AdBean)
    : ClickableApiAd<MocaResponse>(b), LocalAdLauncher<MocaResponse>
{
    override val adType: Int
        get() = 14


    override fun validateAd(ad: MocaResponse): String? =
        if ((ad as MocaResponse).imageUrl == null) "invalid ad response" else null


    override val adListener: AdEventListener?
        get() = showCallback



    override fun showLocalAd(
        apiAd: ClickableApiAd<MocaResponse>,
        ad: MocaResponse,
        instanceId: Int,
        canClose: Boolean
    ): Boolean {
        return super<LocalAdLauncher>.showLocalAd(apiAd, ad as MocaResponse, instanceId, canClose)
    }



    override fun doShow(ad: MocaResponse, params: AdShowParams): Boolean {
        // Calls the LocalAdLauncher implementation directly rather than the override above, taking
        // instanceId from params and fixing canClose to false.
        return super<LocalAdLauncher>.showLocalAd(this, ad as MocaResponse, params.instanceId, false)
    }

}
