/*
 * Destroys the adapter first, then reports an AdError to the load callback with code -1, the given
 * message and the adapter's vendor name as domain.
 */
package admob.mediation

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import mobi.renvitec.ads.provider.admob.mediation.MGAdmobBaseCustomEvent

class LoadFailureHandler(private val adapter: MGAdmobBaseCustomEvent,
                         private val callback: MediationAdLoadCallback<Any, MediationAdCallback>
): (String) -> Unit {
    override fun invoke(msg: String) {
        LoadFailedLog(msg)
        adapter.destroy()
        callback.onFailure(AdError(-1, msg, adapter.vendorName()))
    }
}
