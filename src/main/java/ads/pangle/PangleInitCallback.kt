/*
 * Turns the SDK init result into notifyInitSuccess or notifyInitFailed on the owning
 * PangleSdkAdapter, passing on the code and message.
 */
package ads.pangle

import ads3.ToonAdError
import com.bytedance.sdk.openadsdk.api.init.PAGSdk

class PangleInitCallback(private val adapter: PangleSdkAdapter) : PAGSdk.PAGInitCallback {
    override fun success() {
        adapter.notifyInitSuccess()
    }

    override fun fail(code: Int, msg: String?) {
        adapter.notifyInitFailed(ToonAdError(msg, code))
    }
}
