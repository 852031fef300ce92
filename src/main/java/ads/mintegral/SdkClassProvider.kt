/*
 * Builds a MintegralLifecycleHook under SafeExecutor.executeSafely, then returns the MBridgeSDK
 * class that the availability probe touches.
 */
package ads.mintegral

import app.util2.SafeExecutor
import com.mbridge.msdk.MBridgeSDK

object SdkClassProvider : () -> Class<*> {

    override fun invoke(): Class<*> {
        SafeExecutor.executeSafely("wrapMintegralActivityLifecycleCallback") {
            MintegralLifecycleHook()
        }
        return MBridgeSDK::class.java
    }

}
