/*
 * Removes the stored failure flag once, only if the last run failed and nothing has failed yet; it
 * always sets resumed.
 */
package preload

import app.diagnostics2.DebugLog
import app.util2.PrefsUtil

object ClearFailedOnce : () -> Unit {
    override fun invoke() {
        if (PreloadUtil.isLastFailed && !PreloadUtil.resumed && !PreloadUtil.markedFailed) {
            DebugLog.d("PreloadUtil", LastFailedFalseLog)
            PrefsUtil.remove("PreloadFailedState")
        }
        PreloadUtil.resumed = true
    }
}
