/*
 * Takes the init outcome and starts an ad load for the bean. A null supplier or an unresolved ad
 * calls fail and stops. Otherwise one holder is shared by LoadResultCallback, which fills it on
 * success, and AdEventListener, which reads it for later events. The ad is then loaded and stored
 * on the adapter.
 */
package admob.mediation

import pelvavex.AdBean
import pelvavex.AdLoadListenerWrapper
import pelvavex.AdSupplier
import pelvavex.BaseAd2
import app.dialog5.SplashRequest
import com.google.android.gms.ads.mediation.MediationAdCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import ads3.AdRequest2
import kotlin.jvm.internal.Ref
import mobi.renvitec.ads.provider.admob.mediation.MGAdmobBaseCustomEvent

class LoadAdAction(private val adapter: MGAdmobBaseCustomEvent,
                   private val bean: AdBean,
                   private val fail: (String) -> Unit,
                   private val adConvertor: (BaseAd2<*>) -> Any?,
                   private val callback: MediationAdLoadCallback<Any, MediationAdCallback>
): (AdSupplier?, String?) -> Unit {
    override fun invoke(supplier: AdSupplier?, msg: String?) {
        if (supplier == null) {
            fail("supplier is null")
            return
        }
        // lastKey is set before the place id is resolved from the bean.
        bean.lastKey = "admob"
        val ad = supplier.resolvePlaceId(bean)
        if (ad == null) {
            fail("ToonAd is null")
            return
        }
        val callbackHolder = Ref.ObjectRef<MediationAdCallback>()
        val loadCallback = LoadResultCallback(fail, adConvertor, ad, callbackHolder, callback)
        // The event listener is attached before load2 is called, so it is in place for anything
        // the load triggers.
        ad.setCallback(AdEventListener(adapter, callbackHolder, bean))
        ad.load2(SplashRequest(AdRequest2(), AdLoadListenerWrapper(loadCallback)))
        adapter.innerAd = ad
    }
}
