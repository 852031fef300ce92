/*
 * Turns a load result into the mediation outcome. A false result fails with "no fill". A true
 * result passes the ad to adConvertor, and a null conversion also fails. Otherwise the callback
 * that onSuccess returns goes into the holder shared with AdEventListener.
 */
package admob.mediation

import pelvavex.AdLoadListener
import pelvavex.BaseAd2
import com.google.android.gms.ads.mediation.MediationAdCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import kotlin.jvm.internal.Ref

class LoadResultCallback(private val onFail: (String) -> Unit,
                         private val adConvertor: (BaseAd2<*>) -> Any?,
                         private val ad: BaseAd2<*>,
                         private val holder: Ref.ObjectRef<MediationAdCallback>,
                         private val callback: MediationAdLoadCallback<Any, MediationAdCallback>
): AdLoadListener {
    override fun onLoadResult(result: Boolean) {
        if (!result) {
            onFail("no fill")
            return
        }
        
        val target = adConvertor(ad)
        if (target == null) {
            onFail("ToonAd convert to target ad failed")
        } else {
            // Storing this result is what lets later show, click, close and reward events reach
            // AdMob.
            holder.element = callback.onSuccess(target)
        }
    }
    override fun onTimeout() {}
}
