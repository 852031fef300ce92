package ads

import pelvavex.AdSupplier
import handler.WorkerHelper

/**
 * Vungle ad source. It only initialises the SDK; it loads no ad placements of its own.
 */
class VungleAdapterFactory : AdSupplier("vungle") {

    override fun isUsable(): Boolean = true

    override fun doInit() {
        // Without an app id, init is skipped entirely.
        val appId = getAppId() ?: return
        WorkerHelper.postOnMain(VungleInitAction(this, appId))
    }
}
