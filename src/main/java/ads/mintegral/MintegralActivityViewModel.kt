/*
 * Base for Mintegral ad types that gives the SDK the current play activity, held in a weak
 * reference, for showing its dialogs.
 */
package ads.mintegral

import pelvavex.AdBean
import pelvavex.BaseAd2
import com.mbridge.msdk.out.MBridgeSDKFactory
import java.lang.ref.WeakReference

abstract class MintegralActivityViewModel<T : Any> internal constructor(adBean: AdBean) :
        BaseAd2<T>(adBean) {

    /** 把当前 Activity 交给 Mintegral SDK 用于弹窗 */
    fun updateDialogActivity() {
        // With no play activity available, nothing is passed and the SDK keeps the activity it had
        // before.
        val activity = getPlayActivity() ?: return
        MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(WeakReference(activity))
    }
}
